package com.welsatec.util;

/**
 * What the native game asks of Java: JniProxy hands each of its static entry points on to the
 * listener it was built with.
 */
public interface OnJniListener {
    /**
     * The returned boolean goes straight back to native code through JniProxy.
     */
    boolean onGameRequest(int request);

    void onStartIap(int index);

    void onEventRecord(String event);

    void onEventRecord(String event, String label);

    void onEventRecordBegin(String event);

    void onEventRecordEnd(String event);

    /**
     * The meaning of state is left to the implementation.
     */
    void onEventRecordLevel(String level, int state);

    void onEventRecordCK(String name, int operation, int count);

    void onSubmitAchievement(String title, float count);

    void onSubmitLeaderBoard(String boardName, int count);

    void onInterstitialAd();
}
