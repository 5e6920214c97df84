package com.welsatec.isp;

import android.app.Activity;
import android.widget.Toast;

import com.ck.sdk.interfaces.CKSDKListener;
import com.ck.sdk.plugin.CKPay;

/**
 * Listens to the CK SDK's pay process and starts purchases. The item itself is delivered through
 * CKPay's reward listener.
 */
public class SmsIAPListener implements CKSDKListener {
    private Activity mActivity;

    public SmsIAPListener(Activity activity) {
        mActivity = activity;
    }

    // 支付过程中的信息提示给玩家
    @Override
    public void onResult(int code, final String msg) {
        // Posting to the UI thread lets onResult be called from any thread, since a Toast made on
        // a thread without a Looper throws.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only starts the payment. The item arrives later through CKPay's reward listener, and
     * messages arrive through onResult.
     */
    public void StartIap(Activity activity, int index) {
        CKPay.getInstance().pay(activity, index);
    }
}
