// Stand-in for the Google Mobile Ads SDK's AdRequest (not served by the registry): an ad request
// with no targeting; the stand-in ads need nothing from it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
