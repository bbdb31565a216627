/*
 * Stand-in for Google's mobile ads SDK (an ad service, not rebuilt here). loadAd answers
 * "loaded" on the main looper, or "failed" once after a test's own call to failNextLoad; show()
 * opens and closes an empty video. A reward is granted only when a test's own call to
 * grantNextReward set one beforehand: nothing else grants coins.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private static int nextReward;
    private static Integer nextLoadError;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    /** For tests only: the next video shown grants this amount once. */
    public static void grantNextReward(int amount) {
        nextReward = amount;
    }

    /** For tests only: the next load fails with this error code. */
    public static void failNextLoad(int errorCode) {
        nextLoadError = errorCode;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Integer error = nextLoadError;
                nextLoadError = null;
                loaded = error == null;
                if (listener != null && error != null) {
                    listener.onRewardedVideoAdFailedToLoad(error);
                } else if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener == null) {
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        if (nextReward > 0) {
            int amount = nextReward;
            nextReward = 0;
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem(amount));
        }
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }
}
