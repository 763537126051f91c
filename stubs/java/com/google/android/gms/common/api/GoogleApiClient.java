// Stand-in for Google Play services' GoogleApiClient (not served by any registry here): the code only builds
// one and never connects it, so it reaches no service.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private GoogleApiClient() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * api is ignored here, unlike the real Builder, which records it.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
