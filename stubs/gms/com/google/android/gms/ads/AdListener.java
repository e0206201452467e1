/*
 * Stand-in for the ads SDK's AdListener: what a loaded and a shown ad tell their listener.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
