// Stand-in for the CK channel SDK's exit-flow callback.
package com.ck.sdk.interfaces;

public interface ExitIAPListener {
    void showExit();

    void onFinish();

    void onCancle();
}
