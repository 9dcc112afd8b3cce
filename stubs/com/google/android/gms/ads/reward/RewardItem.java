package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's reward, which can't be had here: it carries nothing.
 */
public interface RewardItem {
}
