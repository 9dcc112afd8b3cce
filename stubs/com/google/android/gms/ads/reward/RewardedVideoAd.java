package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ad service's rewarded video, which can't be had here: loadAd loads nothing, so
 * no ad is loaded until a test's own markLoaded(). show() then plays a watched ad to the listener.
 */
public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;
    public int loadRequests;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only counts the call; unlike the library, it never loads an ad or reports loaded or failed.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loadRequests++;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewarded(new RewardItem() {
        });
        listener.onRewardedVideoAdClosed();
    }
}
