// Stand-in for the CK channel SDK, which is not published: it reads the SDK's settings from
// assets and logs each call; it bills nothing and reaches no server.
package com.ck.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ck.sdk.interfaces.CKSDKListener;
import com.ck.sdk.interfaces.ExitIAPListener;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class CKSDK {
    private static final String TAG = "CKSDK";
    private static CKSDK instance;
    private CKSDKListener listener;
    private SDKParams params;

    public static CKSDK getInstance() {
        if (instance == null) {
            instance = new CKSDK();
        }
        return instance;
    }

    public void setSDKListener(CKSDKListener listener) {
        Log.i(TAG, "setSDKListener " + listener);
        this.listener = listener;
    }

    public CKSDKListener getSDKListener() {
        return listener;
    }

    public void init(Activity activity) {
        params = new SDKParams();
        try (InputStream in = activity.getAssets().open("ck_config.properties")) {
            params.load(in);
        } catch (IOException e) {
            Log.e(TAG, "init: no settings", e);
        }
        Log.i(TAG, "init " + params.getString("CK_CHANNELID"));
    }

    public SDKParams getSDKParams() {
        return params;
    }

    public String getCarriersSubfix() {
        String subfix = params.getString("CK_CARRIERS_SUBFIX");
        Log.i(TAG, "getCarriersSubfix " + subfix);
        return subfix == null ? "" : subfix;
    }

    public boolean isMusicEnabled() {
        Log.i(TAG, "isMusicEnabled");
        return Boolean.parseBoolean(params.getString("CK_MUSIC_ENABLED"));
    }

    public int getCurrChannel() {
        String id = params.getString("CK_CHANNELID");
        Log.i(TAG, "getCurrChannel " + id);
        return id == null ? 0 : Integer.parseInt(id);
    }

    public JSONObject getGamePersonalCfg() {
        Log.i(TAG, "getGamePersonalCfg");
        return params == null ? null : new JSONObject(params);
    }

    public void exitGame(ExitIAPListener exitListener) {
        Log.i(TAG, "exitGame");
        exitListener.showExit();
    }

    public void moreGame() {
        Log.i(TAG, "moreGame");
    }

    public void release() {
        Log.i(TAG, "release");
    }

    public void onStart() {
        Log.i(TAG, "onStart");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onRestart() {
        Log.i(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }
}
