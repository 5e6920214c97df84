/*
 * Drives GameActivity the way the platform and the native game reach it. launch starts the
 * activity from the package's launcher intent under Robolectric, and the JniProxy static methods
 * play the native game's calls. Each assertion then reads back what the SDK, analytics and game
 * classes logged under their own tags, or reads the latest toast, dialog or started intent. The
 * integer passed to onGameRequest picks the behaviour under test. CKPay keeps one static instance,
 * so the After hook turns its paid flag off so that a paying test does not carry over to the next.
 */
package com.welsatec.parkour2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;
import com.ck.sdk.plugin.CKPay;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tests of what the game serves, run as Android and the native game reach GameActivity; what
 * reached the stand-ins is read from their log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Eleven digits, the length the lucky-draw requests accept; netLuckyDrawSendsNumber shows the
     * game receiving it with length 11.
     */
    private static final String PHONE = "13800138000";
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @After
    public void unpaid() {
        // Without this, a test that called setPaid(true) would make every later purchase in the
        // same run succeed.
        CKPay.getInstance().setPaid(false);
    }

    /** Starts the game from the manifest's launcher intent, as Android does. */
    private void launch(String storageState) {
        // Must be set before setup runs onCreate, which is where a MEDIA_REMOVED state makes the
        // activity toast and finish.
        ShadowEnvironment.setExternalStorageState(storageState);
        Context app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so the activity gets the same intent a home-screen
        // start gives; a manifest with no launcher activity would give null here.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so each test begins with the
        // game resumed and its view attached.
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        activity = controller.get();
    }

    private void launch() {
        launch(Environment.MEDIA_MOUNTED);
    }

    private static SDKParams settings() {
        return CKSDK.getInstance().getSDKParams();
    }

    /**
     * Keeps every message for the tag in the order it was logged since the test began, or since
     * the last ShadowLog.clear. That is why tests that check only later calls clear the log after
     * launch.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Answers the input dialog that the request opens: types the text and presses confirm. */
    private AlertDialog enter(int request, String text) {
        // The request makes the activity build the dialog, and latestDialog picks it up. This only
        // works when no other dialog opens in between.
        JniProxy.onGameRequest(request);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.editText_prompt)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted to the main thread, so the toast or the call into g has
        // already happened when the test checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    // README's start command runs this test: the log shows what each part heard.
    @Test
    public void start() throws Exception {
        // Echoes startup logging to the console only while the game launches; the stream is turned
        // off again straight after.
        ShadowLog.stream = System.out;
        launch();
        ShadowLog.stream = null;
        // The game view sits one layout below the content root, so it is the first child of the
        // content's first child.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View game = ((ViewGroup) content).getChildAt(0);
        System.out.println("Game screen up: " + game);
        assertTrue(game instanceof GameView);
        // 104 is the channel id that CKSDK.init read from ck_config.properties in the assets.
        assertEquals("104", settings().getString("CK_CHANNELID"));
        assertEquals(Arrays.asList("setChannel ckgame"), logs("AnalyticsConfig"));
        // The native library is expected in a libs folder beside the files directory, not inside
        // it.
        String lib = activity.getFilesDir().getParent() + "/libs/libstandin.so";
        // /proc/self/maps lists the files mapped into this process, so finding the path there
        // proves the library was loaded. This check only works on Linux.
        assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains(lib));
        // CKSDK logs setSDKListener with the listener's default toString, which holds its class
        // name. Its being the first CKSDK entry shows the listener is set before init.
        assertTrue(logs("CKSDK").get(0).contains("SmsIAPListener"));
        assertEquals("setRewardListener " + activity, logs("CKPay").get(0));
    }

    @Test
    public void lifecycleReachesSdkAndAnalytics() {
        launch();
        ShadowLog.clear();
        controller.pause().stop().restart().start().resume();
        // RESULT_OK is -1, which is why the expected log reads "onActivityResult 7 -1 null".
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        controller.newIntent(new Intent("again")).pause().stop().destroy();
        // Joined into one string so that each expected call is checked as a substring, whatever
        // the order or extra calls.
        String sdk = String.join(",", logs("CKSDK"));
        for (String call : new String[] {"onStart", "onResume", "onPause", "onStop", "onRestart",
                "onActivityResult 7 -1 null", "onNewIntent Intent { act=again }", "onDestroy"}) {
            assertTrue(call, sdk.contains(call));
        }
        assertTrue(logs("MobclickAgent").containsAll(Arrays.asList("onResume", "onPause")));
        assertTrue(logs("UMGameAgent").containsAll(Arrays.asList("onResume", "onPause")));
    }

    @Test
    public void channelNameFallsBackToIdThenDefault() {
        launch();
        // With the name gone, getCkChannelName falls back to the channel id, 104. With the id also
        // gone, it falls back to the fixed name ckchannel.
        settings().remove("CK_CHANNELNAME");
        assertEquals("104", activity.getCkChannelName());
        settings().remove("CK_CHANNELID");
        assertEquals("ckchannel", activity.getCkChannelName());
    }

    @Test
    public void unreadableStorageEndsTheGame() {
        launch(Environment.MEDIA_REMOVED);
        assertEquals(activity.getString(R.string.zzx_app_read_storage_fail), toast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAsksAndCancelKeepsPlaying() {
        launch();
        // Request 0 goes through CKSDK.exitGame, whose showExit callback opens the confirmation
        // dialog.
        JniProxy.onGameRequest(0);
        AlertDialog dialog = latestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog without finishing the activity, so play goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(logs("CKSDK").contains("exitGame"));
    }

    @Test
    public void rateOpensOwnStorePage() {
        launch();
        JniProxy.onGameRequest(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.welsatec.parkour2", intent.getDataString());
    }

    @Test
    public void moreGamesAsksSdk() {
        launch();
        JniProxy.onGameRequest(2);
        assertTrue(logs("CKSDK").contains("moreGame"));
    }

    @Test
    public void giftCodeReachesGame() {
        launch();
        // The 6 logged after the code is the length of GIFT88.
        AlertDialog dialog = enter(3, "GIFT88");
        assertEquals(activity.getString(R.string.zzx_gift), shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("OnInputText GIFT88 6"), logs("g"));
    }

    @Test
    public void emptyGiftCodeSendsNothing() {
        launch();
        // An empty code sends nothing to the game.
        enter(3, "");
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void acceptedGiftCodeIsToasted() {
        launch();
        JniProxy.onGameRequest(101);
        assertEquals("兑换成功", toast());
    }

    @Test
    public void renameReachesGame() {
        launch();
        AlertDialog dialog = enter(4, "runner");
        assertEquals(activity.getString(R.string.zzx_rename), shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("OnInputText runner 6"), logs("g"));
    }

    @Test
    public void soundSettingReachesGameOnlyOnCmcc() {
        launch();
        // With the default CMCC carrier suffix, request 100 sends the sound setting to the game.
        JniProxy.onGameRequest(100);
        assertEquals(Arrays.asList("SetSound true"), logs("g"));
        // Under this other carrier suffix, the same request sends nothing.
        settings().setProperty("CK_CARRIERS_SUBFIX", "CUCC_WO");
        ShadowLog.clear();
        JniProxy.onGameRequest(100);
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void vibratesUntilStopped() {
        launch();
        // Request 5 starts a 200 ms vibration, and pausing and stopping the activity cancels it.
        JniProxy.onGameRequest(5);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        controller.pause().stop();
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test
    public void carrierReachesGame() {
        launch();
        JniProxy.onGameRequest(105);
        assertEquals(Arrays.asList("SetCarriersSubfix CMCC_ANDGAME"), logs("g"));
    }

    @Test
    public void ckControlReachesGameUnlessKeyMissing() {
        launch();
        // The two numbers come from the settings keys nettrick and netiappage. Once netiappage is
        // removed, request 300 sends nothing.
        JniProxy.onGameRequest(300);
        assertEquals(Arrays.asList("SetCkCtrl 1 2"), logs("g"));
        settings().remove("netiappage");
        ShadowLog.clear();
        JniProxy.onGameRequest(300);
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void channelIdReachesGame() {
        launch();
        JniProxy.onGameRequest(106);
        assertEquals(Arrays.asList("GetChannelID 104"), logs("g"));
    }

    // One launch a test, as a second one would overwrite the library that the first loaded.
    @Test
    public void channelNumberFor104() {
        launch();
        // Channel 104 maps to channel number 10000000.
        JniProxy.onGameRequest(107);
        assertEquals(Arrays.asList("GetChannelNum 10000000"), logs("g"));
    }

    @Test
    public void channelNumberFor103AndOtherIds() {
        launch();
        // An id outside the mapped ones gives an empty number, hence the trailing space in the
        // first entry. Channel 103 gives 10000001.
        settings().setProperty("CK_CHANNELID", "105");
        JniProxy.onGameRequest(107);
        settings().setProperty("CK_CHANNELID", "103");
        JniProxy.onGameRequest(107);
        assertEquals(Arrays.asList("GetChannelNum ", "GetChannelNum 10000001"), logs("g"));
    }

    @Test
    public void screenReportsReachCkUser() {
        launch();
        ShadowLog.clear();
        // Requests 200 to 205 map, in order, to entering and leaving the store, the main view and
        // the settlement screen.
        for (int request = 200; request <= 205; request++) {
            JniProxy.onGameRequest(request);
        }
        assertEquals(Arrays.asList("toStore", "exitStore", "toMainView", "exitMainView",
                "toSettlement", "exitSettlement"), logs("CKUser"));
    }

    @Test
    public void phoneLuckyDrawTakesElevenDigits() {
        launch();
        // Request 207 only shows a toast: even a valid number sends nothing to the game, as the
        // last assertion checks.
        enter(207, PHONE);
        assertEquals("参与成功", toast());
        // The wrong inputs are one digit short, a short number followed by a letter, and an empty
        // string.
        for (String wrong : new String[] {"1380013800", "1380013800a", ""}) {
            enter(207, wrong);
            assertEquals(wrong, "输入异常", toast());
        }
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void signInOnline() {
        launch();
        JniProxy.onGameRequest(103);
        assertEquals(Arrays.asList("IsNetwork true"), logs("g"));
    }

    @Test
    public void signInOfflineOnlyWarns() {
        launch();
        Context app = RuntimeEnvironment.getApplication();
        // With no active default network, request 103 warns with a toast instead of telling the
        // game.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        JniProxy.onGameRequest(103);
        assertEquals("请检查您的网络连接,领取奖励需联网。", toast());
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void netLuckyDrawSendsNumber() {
        launch();
        // Request 104 shows the same success toast as request 207, but it also passes the number
        // and its length to the game.
        enter(104, PHONE);
        assertEquals("参与成功", toast());
        assertEquals(Arrays.asList("OnInputText " + PHONE + " 11"), logs("g"));
    }

    @Test
    public void emptyNetLuckyDrawWarns() {
        launch();
        enter(104, "");
        assertEquals("输入异常", toast());
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void iapLimitIsToasted() {
        launch();
        JniProxy.onGameRequest(27);
        assertEquals(activity.getString(R.string.zzx_iap_limit), toast());
    }

    @Test
    public void eventRecordsReachAnalyticsAndCkUser() {
        launch();
        ShadowLog.clear();
        JniProxy.onEventRecord("jump");
        JniProxy.onEventRecord("buy", "coin");
        JniProxy.onEventRecordBegin("run");
        JniProxy.onEventRecordEnd("run");
        // The four level states give only three entries in each list below, so one of the states
        // reports nothing.
        for (int state : new int[] {0, -1, 1, 2}) {
            JniProxy.onEventRecordLevel("L3", state);
        }
        // Operations 1 to 4 give three CKUser entries: one operation reports nothing, and
        // popupSale drops the count.
        for (int operation = 1; operation <= 4; operation++) {
            JniProxy.onEventRecordCK("shield", operation, 5);
        }
        assertEquals(Arrays.asList("onEvent jump", "onEvent buy coin", "onEventBegin run",
                "onEventEnd run"), logs("MobclickAgent"));
        assertEquals(Arrays.asList("startLevel L3", "failLevel L3", "finishLevel L3"),
                logs("UMGameAgent"));
        assertEquals(Arrays.asList("toLevel L3", "exitLevel L3 false", "exitLevel L3 true",
                "getEquipment shield 5", "consumeEquipment shield 5", "popupSale shield"),
                logs("CKUser"));
    }

    @Test
    public void unpaidPurchaseGivesNothing() {
        launch();
        // CKPay answers unpaid here. The failure message reaches SmsIAPListener.onResult, which
        // toasts it, and no reward is given.
        JniProxy.onStartIap(2);
        assertTrue(logs("CKPay").contains("pay 2"));
        assertEquals("支付失败", toast());
        assertEquals(Collections.emptyList(), logs("g"));
    }

    @Test
    public void paidPurchaseRewardsItem() {
        launch();
        // When paid, CKPay calls the activity's onReward first and reports success after, so the
        // game has the item before the toast.
        CKPay.getInstance().setPaid(true);
        JniProxy.onStartIap(2);
        assertEquals("支付成功", toast());
        assertEquals(Arrays.asList("CkReward 2"), logs("g"));
    }

    @Test
    public void rewardReachesGame() {
        launch();
        activity.onReward(9);
        assertEquals(Arrays.asList("CkReward 9"), logs("g"));
    }

    @Test
    public void backKeyGoesToSystem() {
        launch();
        // Both the key-down and the key-up are sent. The game's b receives the key once, and
        // because b returns false the activity goes on to finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Arrays.asList("b 27"), logs("g"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlSnapshotToastsAndBars() {
        launch();
        activity.OpenURL("http://example.com/news");
        assertEquals("http://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
        // GameView.SnapShot draws itself into a bitmap of its own laid-out size and logs that
        // size.
        activity.SnapShot();
        assertTrue(logs("GameView").contains("SnapShot 320 470"));
        activity.ShowToastText(R.string.zzx_gift);
        assertEquals(activity.getString(R.string.zzx_gift), toast());
        activity.ShowToastText("加油");
        assertEquals("加油", toast());
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags first means the check can only pass if onWindowFocusChanged(true)
        // sets them again.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking compares just these three flags, so any other visibility bits the activity sets
        // do not matter.
        assertEquals(hidden, decor.getSystemUiVisibility() & hidden);
    }
}
