// Stand-in for the CK channel SDK's user service: it logs what the game reports and sends nothing.
package com.ck.sdk.plugin;

import android.util.Log;

import com.ck.sdk.interfaces.GameMsgListener;

public class CKUser {
    private static final String TAG = "CKUser";
    private static CKUser instance;

    public static CKUser getInstance() {
        if (instance == null) {
            instance = new CKUser();
        }
        return instance;
    }

    public void setGameMsg(GameMsgListener listener) {
        Log.i(TAG, "setGameMsg " + listener.returnGameMsgToCk());
    }

    public void toLevel(String level) {
        Log.i(TAG, "toLevel " + level);
    }

    public void exitLevel(String level, boolean passed) {
        Log.i(TAG, "exitLevel " + level + " " + passed);
    }

    public void getEquipment(String name, int count) {
        Log.i(TAG, "getEquipment " + name + " " + count);
    }

    public void consumeEquipment(String name, int count) {
        Log.i(TAG, "consumeEquipment " + name + " " + count);
    }

    public void popupSale(String name) {
        Log.i(TAG, "popupSale " + name);
    }

    public void toStore() {
        Log.i(TAG, "toStore");
    }

    public void exitStore() {
        Log.i(TAG, "exitStore");
    }

    public void toMainView() {
        Log.i(TAG, "toMainView");
    }

    public void exitMainView() {
        Log.i(TAG, "exitMainView");
    }

    public void toSettlement() {
        Log.i(TAG, "toSettlement");
    }

    public void exitSettlement() {
        Log.i(TAG, "exitSettlement");
    }
}
