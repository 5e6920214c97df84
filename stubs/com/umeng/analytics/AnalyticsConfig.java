// Stand-in for Umeng analytics' settings (the old API, which no registry serves): it logs the
// channel and sends nothing.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
    public static void setChannel(String channel) {
        Log.i("AnalyticsConfig", "setChannel " + channel);
    }
}
