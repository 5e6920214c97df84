// Stand-in for Umeng analytics (the old API, which no registry serves): each call is logged, with
// its arguments but the context, and nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void updateOnlineConfig(Context context) {
        Log.i(TAG, "updateOnlineConfig");
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "onEvent " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, "onEvent " + event + " " + label);
    }

    public static void onEventBegin(Context context, String event) {
        Log.i(TAG, "onEventBegin " + event);
    }

    public static void onEventEnd(Context context, String event) {
        Log.i(TAG, "onEventEnd " + event);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
