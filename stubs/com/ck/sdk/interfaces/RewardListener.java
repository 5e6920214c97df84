// Stand-in for the CK channel SDK's callback that delivers a paid item.
package com.ck.sdk.interfaces;

public interface RewardListener {
    void onReward(int rewardId);
}
