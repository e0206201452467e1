/*
 * Stand-in for the ads SDK's rewarded video (ads are not rebuilt here): a load succeeds on the main
 * looper and tells the listener; show logs that the video was shown and tells the listener what a
 * watched video tells: opened, started, rewarded, closed. A destroyed ad tells nothing more.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i(MobileAds.TAG, "Rewarded video shown");
        if (listener != null) listener.onRewardedVideoAdOpened();
        if (listener != null) listener.onRewardedVideoStarted();
        if (listener != null) listener.onRewarded(new RewardItem() {
        });
        if (listener != null) listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
