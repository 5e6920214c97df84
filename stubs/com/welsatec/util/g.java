// Stand-in for the Java face of the native game library: the real build sends these calls into
// native code; here each logs what the game received.
package com.welsatec.util;

import android.util.Log;

public class g {
    private static final String TAG = "g";

    public static void SetSound(boolean on) {
        Log.i(TAG, "SetSound " + on);
    }

    public static void SetCarriersSubfix(String subfix) {
        Log.i(TAG, "SetCarriersSubfix " + subfix);
    }

    public static void GetChannelNum(String channelNum) {
        Log.i(TAG, "GetChannelNum " + channelNum);
    }

    public static void GetChannelID(String channelId) {
        Log.i(TAG, "GetChannelID " + channelId);
    }

    public static void IsNetwork(boolean online) {
        Log.i(TAG, "IsNetwork " + online);
    }

    public static void OnInputText(String text, int length) {
        Log.i(TAG, "OnInputText " + text + " " + length);
    }

    public static void SetCkCtrl(int nettrick, int netiappage) {
        Log.i(TAG, "SetCkCtrl " + nettrick + " " + netiappage);
    }

    public static void CkReward(int id) {
        Log.i(TAG, "CkReward " + id);
    }

    // The stand-in game never takes a key itself.
    public static boolean b(int key) {
        Log.i(TAG, "b " + key);
        return false;
    }
}
