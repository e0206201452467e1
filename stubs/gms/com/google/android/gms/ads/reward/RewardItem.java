/*
 * Stand-in for the ads SDK's reward handed to onRewarded; the app reads nothing from it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
