/*
 * Gives native code a set of static entry points that forward to Java. The constructor stores the
 * context and the listener in static fields, so it must run before any entry point is called. All
 * but one of the entry points pass their arguments straight to the matching OnJniListener method
 * and return its result, if any. RateGame is the exception: it uses the stored context itself to
 * open the store. Building a second JniProxy replaces both fields for every later native call.
 */
package com.welsatec.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The Java side of the native game's calls. The native code calls these static methods, so the
 * context and the listener are kept statically; each entry point hands its call on to the listener.
 */
public class JniProxy {
    /**
     * Used only by RateGame, which needs it to read the package name and to start the store
     * activity.
     */
    private static Context mContext;
    /**
     * Every forwarding entry point reads this field on each call, so whichever listener was built
     * last receives the call.
     */
    private static OnJniListener mListener;

    /**
     * An instance constructor that sets static fields: the object it makes is never needed, only
     * the side effect on the class.
     */
    public JniProxy(Context context, OnJniListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The boolean comes from the listener unchanged, so what it means is up to the listener.
     */
    public static boolean onGameRequest(int request) {
        return mListener.onGameRequest(request);
    }

    public static void onStartIap(int index) {
        mListener.onStartIap(index);
    }

    public static void onEventRecord(String event) {
        mListener.onEventRecord(event);
    }

    public static void onEventRecord(String event, String label) {
        mListener.onEventRecord(event, label);
    }

    public static void onEventRecordBegin(String event) {
        mListener.onEventRecordBegin(event);
    }

    public static void onEventRecordEnd(String event) {
        mListener.onEventRecordEnd(event);
    }

    public static void onEventRecordLevel(String level, int state) {
        mListener.onEventRecordLevel(level, state);
    }

    public static void onEventRecordCK(String name, int operation, int count) {
        mListener.onEventRecordCK(name, operation, count);
    }

    public static void onSubmitAchievement(String title, float count) {
        mListener.onSubmitAchievement(title, count);
    }

    public static void onSubmitLeaderBoard(String boardName, int count) {
        mListener.onSubmitLeaderBoard(boardName, count);
    }

    public static void onInterstitialAd() {
        mListener.onInterstitialAd();
    }

    // 评分：打开本游戏在应用商店的页面
    public static void RateGame() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        // ACTION_VIEW on a market: URI asks the system for any app that handles that scheme, so
        // the result depends on what is installed.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
