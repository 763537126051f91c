// Stand-in for Google Play services' AppIndex (not served by any registry here): the App Indexing API's name.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api API = new Api();
}
