// Stand-in for the CK channel SDK's listener, which hears the messages of the pay process.
package com.ck.sdk.interfaces;

public interface CKSDKListener {
    void onResult(int code, String msg);
}
