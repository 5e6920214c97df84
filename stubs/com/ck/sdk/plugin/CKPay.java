// Stand-in for the CK channel SDK's billing: it answers unpaid, reporting the failure to the SDK's
// listener and giving no item. Only a test's own call to setPaid makes it answer paid.
package com.ck.sdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.interfaces.RewardListener;

public class CKPay {
    private static final String TAG = "CKPay";
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_FAILED = 1;
    private static CKPay instance;
    private RewardListener rewardListener;
    private boolean paid;

    public static CKPay getInstance() {
        if (instance == null) {
            instance = new CKPay();
        }
        return instance;
    }

    public void setRewardListener(RewardListener listener) {
        Log.i(TAG, "setRewardListener " + listener);
        rewardListener = listener;
    }

    /** For tests only: nothing in the program calls it. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, int index) {
        Log.i(TAG, "pay " + index);
        if (!paid) {
            CKSDK.getInstance().getSDKListener().onResult(PAY_FAILED, "支付失败");
            return;
        }
        rewardListener.onReward(index);
        CKSDK.getInstance().getSDKListener().onResult(PAY_SUCCESS, "支付成功");
    }
}
