// Stand-in for Google Play services' Api (not served by any registry here): names an API for GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api {
}
