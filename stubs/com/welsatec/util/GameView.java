// Stand-in for the native game's view, which the engine's renderer draws in: here a plain view of
// one solid colour.
package com.welsatec.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.welsatec.parkour2.GameActivity;

public class GameView extends View {
    private static final String TAG = "GameView";

    public GameView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 120, 200));
    }

    public void SetActivity(Activity activity) {
        Log.i(TAG, "SetActivity " + activity);
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void SnapShot() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        Log.i(TAG, "SnapShot " + bitmap.getWidth() + " " + bitmap.getHeight());
        GameActivity.OnScreenShot(bitmap);
    }
}
