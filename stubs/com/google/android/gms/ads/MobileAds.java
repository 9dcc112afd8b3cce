package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the ad service's entry point, which can't be had here: it starts nothing and hands
 * out the one rewarded video ad.
 */
public class MobileAds {

    private static final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();

    /**
     * Ignores both arguments, whereas the library starts the ad SDK here.
     */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return rewardedVideoAd;
    }
}
