/*
 * Stand-in for the ads SDK's AdRequest (ads are not rebuilt here): a request carries nothing, and
 * its Builder only builds one.
 */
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
