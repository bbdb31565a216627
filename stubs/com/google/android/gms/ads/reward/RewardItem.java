/*
 * Stand-in for Google's mobile ads SDK (an ad service, not rebuilt here): a granted reward.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
