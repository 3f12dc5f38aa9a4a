// Stand-in for the Google Mobile Ads SDK's AdRequest, written from this app's calls, not the vendor's code.
// An empty request object; the app only builds one and hands it to a load call.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
