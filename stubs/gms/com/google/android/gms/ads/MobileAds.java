/*
 * Stand-in for the ads SDK's entry point (ads are not rebuilt here). TAG is the log tag of every
 * ads stand-in.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static final String TAG = "AdsStandIn";

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
