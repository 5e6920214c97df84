package com.welsatec.util;

/**
 * What the native game asks of Java: JniProxy hands each of its static entry points on to the
 * listener it was built with.
 */
public interface OnJniListener {
    boolean onGameRequest(int request);

    void onStartIap(int index);

    void onEventRecord(String event);

    void onEventRecord(String event, String label);

    void onEventRecordBegin(String endPoint);

    void onEventRecordEnd(String endPoint);

    void onEventRecordLevel(String endPoint, int i);

    void onEventRecordCK(String name, int eo, int count);

    void onSubmitAchievement(String title, float count);

    void onSubmitLeaderBoard(String boardName, int count);

    void onInterstitialAd();
}
