/*
 * Hosts the game in a full-screen Activity and routes its requests to the platform and the bundled
 * SDKs. onCreate sets up analytics and the CK SDK, copies each asset under libs whose name
 * contains ".so" into a libs directory and loads it, then shows a GameView and publishes itself as
 * actInstance. Requests arrive as numeric codes through onGameRequest and the onEventRecord
 * methods, and most of them post their work to the UI thread. Results from dialogs and SDK
 * callbacks go back through the g class. onStart through onDestroy, onActivityResult and
 * onNewIntent call CKSDK after the super call.
 */
package com.welsatec.parkour2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.SDKParams;
import com.ck.sdk.bean.GameMsg;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.GameMsgListener;
import com.ck.sdk.interfaces.RewardListener;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.welsatec.isp.SmsIAPListener;
import com.welsatec.util.GameView;
import com.welsatec.util.JniProxy;
import com.welsatec.util.OnJniListener;
import com.welsatec.util.g;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Activity implements DialogInterface.OnClickListener,RewardListener, OnJniListener{
    
	/*
	 * 游戏接口
	 */
	private static final int  SE_EXIT=0;									//退出
	private static final int  SE_RATE=1;									//评价	
	private static final int  SE_MOREGAME =2;								//更多游戏
	private static final int  SE_CHARGE =3;									//充值					
	private static final int  SE_UPDATE_USERNAME=4;							//修改用户名
	private static final int  SE_VIBRATOR=5;								//震动	
	private static final int  SE_LEADERBOARD=6;				
	private static final int  SE_SOUND_HE=100;								//音乐和音效
	private static final int  SE_GIFTCODE_SUCCEED=101;						//礼包码成功
	private static final int  SE_LUCKY_DRAW=102;							//幸运抽奖，短信确认：现没实现
	private static final int  SE_SIGH_IN=103;								//签到
	private static final int  SE_NET_LUCKYDRAW=104;							//联网抽奖
	private static final int  SE_CARRIERS_SUBFIX=105;						//本地运营商
	private static final	int	SE_CHANNEL_ID		=106;					//渠道号
	private static final	int	SE_CHANNEL_NUM		=107;					//渠道编号
	private static final int  SE_IAP_LIMIT=27;								//iap超过限制
	
	/**
	 * Codes from 200 up are further onGameRequest values; each OPEN/CLOSE pair maps to the
	 * matching CKUser enter and exit call for the shop, the main view and the settlement screen.
	 */
	private static final int OPEN_SHOP=200;
	private static final int CLOSE_SHOP=201;
	private static final int OPEN_MAIN=202;
	private static final int CLOSE_MAIN=203;
	private static final int OPEN_WL=204;
	private static final int CLOSE_WL=205;
	private static final int SE_CK_PHONENUM=207;
	private static final int SE_GAME_START=12;
	private static final int CK_CTRL=300;
	/**
	 * The LEVEL_ values are read only by onEventRecordLevel, and the CK_ values only by
	 * onEventRecordCK. They share numbers with some SE_ codes, but the two sets are never compared
	 * with each other.
	 */
	private static final int LEVEL_BEGIN=0;
	private static final int LEVEL_FAIL=-1;
	private static final int LEVEL_FINISH=1;
	private static final  int CK_GETE=1;
	private static final  int CK_USEE=2;
	private static final  int CK_POP=3;
	
	
    /**
     * Assigned near the end of onCreate. The analytics runnables and PushAgent read this static
     * field, so they depend on onCreate having reached that point.
     */
    public static GameActivity actInstance;
    private Vibrator mVibrator;  
    private static String TAG = "GameActivity";
    
    /**
     * Set to "" in onCreate. The SE_CHANNEL_NUM case fills it once a known channel id is found and
     * passes it to g.GetChannelNum on every request.
     */
    private String  mChannelNo;
    private ImageView mImageView;    
    private String mMoreGameUrl = "http://moregames.example/games/";
    private  RelativeLayout mLayout;
    private GameView mView;
    private JniProxy mJniProxy;
    /**
     * Created on first use by showProgressDialog and kept for reuse, so at most one instance
     * exists per activity.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Created in onCreate and registered as the CK SDK listener before CKSDK init; onStartIap
     * later uses it to start purchases.
     */
    private SmsIAPListener mSmsListener = null;
    /**
     * Holds the last IAP index stored by setIapName or onStartIap.
     */
    private int mIapName;
    


    /**
     * finish() is called first, then the process is killed at once, so only code that runs before
     * the kill takes effect.
     */
    public void ExitGame(){
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());        
    }

    // 隐藏系统虚拟按键
    @SuppressLint("NewApi")
	public void HideSystemBar(){
        // Below API 19 (KITKAT) the method only logs the version; the immersive flags are applied
        // only on 19 and above.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            Log.d(TAG, "sdk version:"+Build.VERSION.SDK_INT);
        }
        else{
            //KITKAT也就是4.4，也就是19
            getWindow().getDecorView().setSystemUiVisibility(        
            //防止在SystemUI显示或隐藏的时候导致ActionBar的重新布局
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            //防止在SystemUI显示或隐藏的时候导致activity的重新布局
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            //隐藏status bar
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            //隐藏navigation bar
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            //沉浸式
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );        
        }        
   }
    
    // 调用URL
    public void OpenURL(String urlString){
        // Opens any URI that a viewing activity can handle, such as a browser for http links.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
    }
    
    //提示显示
    void ShowToastText(final int id){ 
        // Here id is a string resource id. Posting to the UI thread lets game threads call this
        // method.
        runOnUiThread(     
             new Runnable() {
                 @Override
                 public void run() {
                     Toast.makeText(GameActivity.this, id, Toast.LENGTH_SHORT).show();
                 }
             }
         );   
    }    
    
    void ShowToastText(final String desc){        
        runOnUiThread(     
            new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(GameActivity.this, desc, Toast.LENGTH_SHORT).show();
                }
            }
        );   
    }
    
    
    //截取屏幕
    public void SnapShot(){
        mView.SnapShot();
    }
    
    public static void OnScreenShot(final Bitmap bitMap){
    }

    /**
     * Guards InitLibs so that it copies and loads the libraries at most once per activity
     * instance.
     */
    private boolean mbInitLibs = false;
    
    //初始化
    private void InitLibs(){    
        if( mbInitLibs ){
            return;
        }
        mbInitLibs = true;
        // 拷贝库文件
        String filePath = getFilesDir().getAbsolutePath().replace("files","libs/");
        
        File file= new File(filePath);
        new File("/system/fonts").list();
        //判断文件是否存在，不存在则创建文件
        if(!file.isDirectory() ){
                if(!file.mkdirs()){
                    Log.d(TAG, "create directory failed.");
                }
        }
        
        String[] fileArray = null;
        try {
            AssetManager amgr = getAssets();
            fileArray = amgr.list("libs");
            Log.d(TAG, "AssetManager list libs file count:"+fileArray.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each asset name containing ".so" is copied to filePath and then loaded with System.load.
        // A failed open, copy or load is printed, and the loop moves on to the next file.
        for( int idx=0;idx<fileArray.length;idx++){
            Log.d(TAG, "libs:"+fileArray[idx]);
            
            if( fileArray[idx].contains(".so")){
                String fName = filePath+fileArray[idx];
                Log.d(TAG, "create FileOutputStream:"+fName);
                FileOutputStream fs=null;
                try {
                    fs = new FileOutputStream(fName);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                AssetManager mgr = getAssets();//得到AssetManager
                
                InputStream is = null;
                try {
                    is = mgr.open("libs/"+fileArray[idx],AssetManager.ACCESS_BUFFER);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    copy(is, fs);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                
                try{
                    // The absolute path written just above is loaded. A load error is caught and
                    // printed, so the next library is still tried.
                    System.load(fName);
                }
                catch(UnsatisfiedLinkError e){
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Creates dir and any missing parents. A failure is only logged and the caller carries on.
     */
    private void _dirChecker(String dir){
        File file= new File(dir);

        //判断文件是否存在，不存在则创建文件
        if(!file.isDirectory() ){
           if(!file.mkdirs()){
               Log.d(TAG, "create directory failed.");
           }
        }
    }
    
    /**
     * If either stream is null, the method returns without reading, writing or closing anything.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        if(null==in||null==out){
            return;
        }
        // Copies in 1024-byte chunks; a 2500-byte file is written as 1024, 1024 and 452 bytes. The
        // loop ends when read returns -1, and then both streams are flushed and closed here, so
        // callers must not reuse them.
        byte[] buffer = new byte[1 << 10];
        for (int count; (count = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, count);
        }
        out.flush();
        out.close();
        in.close();
    }
    
    private void GameStart(){
        
        
       
    }
    
    protected void onCreate(Bundle savedInstanceState){
        Log.i(TAG,"create GameActivity start");

        super.onCreate(savedInstanceState);
        // Analytics setup runs first in onCreate, right after super, before any other work.
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(this);
        
        //隐藏虚拟按键
        HideSystemBar();
        
        // The activity is passed twice: once as the Context and once as the OnJniListener that
        // receives callbacks such as onStartIap.
        mJniProxy = new JniProxy(this,this);
        boolean isExternalStorageReadable = true;
        if (!isExternalStorageWritable()) {
            Log.d(TAG, "External Storage can't Write");
        }
        if (!isExternalStorageReadable()) {
            Log.d(TAG, "External Storage can't read");
            isExternalStorageReadable = false;
        }
        // Makes sure the app's external files directory exists. A failure is only logged.
        _dirChecker(Environment.getExternalStorageDirectory().getPath()+"/Android/data/"+getPackageName()+"/files/");
        
        //turn screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        
        // When storage can't be read, finish() is requested, but onCreate still runs to the end.
        if( !isExternalStorageReadable ){
            Toast.makeText(this, R.string.zzx_app_read_storage_fail, Toast.LENGTH_LONG).show();
            finish();
        }
        //创建短信支付监听
        mSmsListener = new SmsIAPListener(this);
        //过程监听，可用于处理渠道支付过程中过程监听，sdk通过回调的方式，将过程中的信息传给游戏
        CKSDK.getInstance().setSDKListener(mSmsListener);
        CKSDK.getInstance().init(GameActivity.this);
        
        //设置用户个人信息
        CKUser.getInstance().setGameMsg(new GameMsgListener() {
			@Override
			public GameMsg returnGameMsgToCk() {
				return new GameMsg();
			}
		});
        mChannelNo = "";
        // getCkChannelName reads SDK params, so this call comes after CKSDK init.
        AnalyticsConfig.setChannel(getCkChannelName());
        
        
        // Runs before GameView is created, so the copied libraries are already loaded when the
        // view is built.
        InitLibs();
        
        MobclickAgent.updateOnlineConfig( this );
        // Keeps the screen on while this window is visible. FLAG_TURN_SCREEN_ON above wakes the
        // screen when the activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        mLayout = new RelativeLayout(this);
        
        // The view gets the application context and is then given this activity through
        // SetActivity.
        mView = new GameView(getApplication());
        mView.SetActivity(this);   
        
        mLayout.addView(mView);
        
        setContentView(mLayout);       
        actInstance = this;
        mVibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Registers this activity for CKPay reward callbacks, which arrive in onReward.
        CKPay.getInstance().setRewardListener(this);
        PushAgent.getInstance(actInstance).onAppStart();
        Log.i(TAG,"create GameActivity over");
    }
    
    
    @Override
    protected void onStart()
    {
        super.onStart();
        CKSDK.getInstance().onStart();
    }
    
    /**
     * Posts the event to the UI thread and reports it through MobclickAgent under actInstance, so
     * game threads can call it.
     */
    public void onEventRecord(final String event){
        runOnUiThread(     
                new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(actInstance, event);
                    }
                }
            );  
        
    }
    
    
    /**
     * Like onEventRecord, but it marks the start of a timed event; onEventRecordEnd closes an
     * event by the same string.
     */
    public void onEventRecordBegin(final String event){    	
    	runOnUiThread(     
                new Runnable() {
                   
                    public void run() {
                    	MobclickAgent.onEventBegin(actInstance, event);
                    }
                }
            );  
    	
        
    }
    
    public void onEventRecordEnd(final String event){
    	runOnUiThread(     
                new Runnable() {
                  
                    public void run() {
                        MobclickAgent.onEventEnd(actInstance, event);
                    }
                }
            );  
        
    }
    /**
     * state must be LEVEL_BEGIN (0), LEVEL_FAIL (-1) or LEVEL_FINISH (1). Any other value is
     * ignored. Each case reports the same level to both Umeng and CKUser.
     */
    public void onEventRecordLevel(final String level,final int state){
    	runOnUiThread(     
                new Runnable() {
                  
                    public void run() {
                        switch(state){
                        case LEVEL_BEGIN:
                            UMGameAgent.startLevel(level);
                            CKUser.getInstance().toLevel(level);
                            break;
                        case LEVEL_FAIL:
                            UMGameAgent.failLevel(level);
                            CKUser.getInstance().exitLevel(level, false);
                            break;
                        case LEVEL_FINISH:
                            UMGameAgent.finishLevel(level);
                            CKUser.getInstance().exitLevel(level, true);
                            break;
                            default:
                                break;
                        }
                    }
                }
            );  
        
    }
    /**
     * Same as onEventRecord(String), but adds a label to the event.
     */
    public void onEventRecord(final String event ,final String label){
    	runOnUiThread(     
                new Runnable() {
                    @Override
                    public void run() {
                        MobclickAgent.onEvent(actInstance, event ,label);
                    }
                }
            );  
        
    }
    
    /**
     * operation selects the CKUser call: CK_GETE (1) gains count items, CK_USEE (2) consumes count
     * items, and CK_POP (3) opens a sale popup and ignores count. Other values do nothing.
     */
    public void onEventRecordCK(final String name,final int operation,final int count){
    	runOnUiThread(     
                new Runnable() {
                    @Override
                    public void run() {
                    	switch(operation){
                    	
                    	case CK_GETE:
                    		//名称，数量
                    		CKUser.getInstance().getEquipment(name, count);
                    		break;
                    	case CK_USEE:
                    		//比如消耗
                    		CKUser.getInstance().consumeEquipment(name, count);
                    		break;
                    	case CK_POP:
                    		CKUser.getInstance().popupSale(name);
                    		break;
                    	}
                    	          
                        
                    }
                }
            );  
        
    }
    
    /**
     * Lazily builds an indeterminate dialog and shows it only when it is not already showing, so
     * repeated calls don't stack dialogs.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("please waiting...");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }    
    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void  dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    public void setIapName(int name){
        mIapName=name;
    }
    public void getChannelID(){
    	// The SDK's current channel is an int, converted here to its decimal string before it is
    	// handed to g.GetChannelID.
    	g.GetChannelID(Integer.toString(CKSDK.getInstance().getCurrChannel()));
    }
    /**
     * Reads the ints "nettrick" and "netiappage" from the SDK's game config. If the config is
     * null, or either key is missing or not an int, the exception is swallowed and g.SetCkCtrl is
     * not called.
     */
    public void getCkCTRL(){
    	JSONObject json=CKSDK.getInstance().getGamePersonalCfg();
    	if(json!=null){
			try {
				g.SetCkCtrl(json.getInt("nettrick"),json.getInt("netiappage"));
			} catch (JSONException e) {
			}
    	}
    }
    /**
     * Falls back in this order: CK_CHANNELNAME, then CK_CHANNELID, then "ckchannel". Params
     * holding only CK_CHANNELID "104" give "104", and null params give "ckchannel".
     */
    public String getCkChannelName(){
    	SDKParams params = CKSDK.getInstance().getSDKParams();
    	 if(params != null){
    		 
	        String channelname = params.getString("CK_CHANNELNAME");
	        if (channelname != null ){
	            return channelname;
	        }
	        String defchannelname = params.getString("CK_CHANNELID");
	        if( defchannelname != null ){
	            return defchannelname;
	        }
    	 }
        return "ckchannel";
    }
    
    public boolean isNumeric(String str){ 
        // The pattern allows zero or more digits and matches() needs the whole string to fit, so
        // "12345678901" gives true, "12a" gives false, and "" also gives true.
        final Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();    
     }

    /**
     * Shows the input_view layout with this activity as both button listeners, so a confirmed text
     * goes through onClick to g.OnInputText.
     */
    public void onShowPromptDialog() {
		runOnUiThread(     
				new Runnable() {
					public void run() {
						LayoutInflater layoutInflater=LayoutInflater.from(GameActivity.this);
						View addView=layoutInflater.inflate(R.layout.input_view, null);
						AlertDialog.Builder builder=new AlertDialog.Builder(GameActivity.this);
						
						builder.setTitle(R.string.zzx_gift);
						builder.setIcon(R.drawable.ic_launcher);
						builder.setView(addView);  
						builder.setPositiveButton(R.string.zzx_confirm, GameActivity.this);
						builder.setNegativeButton(R.string.zzx_cancel, GameActivity.this);                        
						builder.create().show();
					}
				}
				);                 
    }

	/**
	 * This shared handler serves both the gift and rename dialogs. Empty input is dropped, and the
	 * negative button falls through and does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		if (whichButton == DialogInterface.BUTTON_POSITIVE) {
			AlertDialog disAlert =(AlertDialog) dialog; 
			// The dialog's own findViewById looks inside the inflated input_view, where the
			// editText_prompt field lives.
			EditText et = disAlert.findViewById(R.id.editText_prompt);
			String inputText = et.getText().toString();
			if (inputText.length() > 0) {
				g.OnInputText(inputText, inputText.length());
			}			
		}
	}
    protected void onDestroy()
    {
        super.onDestroy();
        CKSDK.getInstance().onDestroy();
    }
    
    //游戏请求处理
    public boolean onGameRequest(int request)
    {
        // Each code runs at most one case, and the method returns true for every request,
        // including codes with no case such as SE_LEADERBOARD (6) and SE_LUCKY_DRAW (102).
        switch( request ){
        //退出程序
        case SE_EXIT:
        	// exit() may show a dialog, so it is posted to the UI thread.
        	runOnUiThread(     
     			     new Runnable() {
     			         @Override
     			         public void run() {
     			        	exit();
     			         }
     			     }
     			 );  
            break;
        //评分
        case SE_RATE:
            JniProxy.RateGame();
            break;  
        //更多游戏
        case SE_MOREGAME:
        	CKSDK.getInstance().moreGame();
            break;
        case SE_CHARGE:
            onShowPromptDialog();
            break;

        //礼包码
        case SE_GIFTCODE_SUCCEED:
        	 runOnUiThread(     
        		     new Runnable() {
        		        
        		         public void run() {
        		             Toast.makeText(GameActivity.this, "兑换成功",Toast.LENGTH_LONG).show();
        		         }
        		     }
        		 ); 
        	break;
        //音量开关	
        case SE_SOUND_HE:
        	// Sound state is pushed to g only when the carrier subfix equals "CMCC_ANDGAME"; for
        	// any other carrier this case does nothing.
        	if("CMCC_ANDGAME".equals(CKSDK.getInstance().getCarriersSubfix())){
        		g.SetSound(CKSDK.getInstance().isMusicEnabled());
        	}
            break;
        //震动
        case SE_VIBRATOR:
            // Vibrates for 200 ms. The vibration is cancelled in onStop if the activity stops
            // before it ends.
            mVibrator.vibrate(200);
            break;
        //用户名
        case SE_UPDATE_USERNAME:
            onShowRenameDialog();                               
            break;
        case SE_CARRIERS_SUBFIX://适配网络运营商
        	g.SetCarriersSubfix(CKSDK.getInstance().getCarriersSubfix());
            break;
        case CK_CTRL:
        	getCkCTRL();
        	break;
        case SE_CHANNEL_ID://适配适配等渠道
        	getChannelID();
            break;
        case SE_CHANNEL_NUM://适配端渠道
	        	
	          
	        if( mChannelNo=="" ){ 
	        	 // Null SDK params count as no channel id, as in getCkChannelName. A channel id
	        	 // other than "104" or "103" leaves mChannelNo as "", so the block runs again on
	        	 // the next request.
	        	 SDKParams params = CKSDK.getInstance().getSDKParams();
	        	 // A channel id of "104" gives "10000000" and "103" gives "10000001".
	        	 String channelId = params == null ? null : params.getString("CK_CHANNELID");
	        	 if("104".equals(channelId)){
	            	mChannelNo="10000000";
	            }else if("103".equals(channelId)){
	            	mChannelNo="10000001";
	            }else if(CKSDK.getInstance().getCarriersSubfix().startsWith("CUCC")){
	            }
	        	CKSDK.getInstance().getCurrChannel();
	        
	        }
	        // Runs on every SE_CHANNEL_NUM request, so g receives "" until a known channel id has
	        // been mapped.
	        g.GetChannelNum(mChannelNo);
        	break;
        case OPEN_SHOP:
        	CKUser.getInstance().toStore();
        	break;
        case CLOSE_SHOP:
        	CKUser.getInstance().exitStore();
        	break;
        case OPEN_MAIN:
        	CKUser.getInstance().toMainView();
        	break;
        case CLOSE_MAIN:
        	CKUser.getInstance().exitMainView();
        	break;
        case OPEN_WL:
        	CKUser.getInstance().toSettlement();
        	break;
        case CLOSE_WL:
        	CKUser.getInstance().exitSettlement();
        	break;
        //获取电话
        case SE_CK_PHONENUM:
        	
        	onShowLuckyDrawDialog();
        	break;
        case SE_SIGH_IN:
             
            // g.IsNetwork(true) is called only when some network reports CONNECTED. Without one,
            // only a toast is shown and g is not called.
            if( isNetworkAvailable(this) ){
            	g.IsNetwork(true);
                             
            }
            else{
                runOnUiThread(     
                    new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GameActivity.this, "请检查您的网络连接,领取奖励需联网。", Toast.LENGTH_LONG).show();
                        }
                    }
                ); 
            }
            
            break;            
        case SE_NET_LUCKYDRAW:
            onShowNetLuckyDrawDialog();
            break;
        case SE_IAP_LIMIT:
            // Uses the int overload, so the message comes from the string resource.
            this.ShowToastText(R.string.zzx_iap_limit);
            break;


        case SE_GAME_START:
        	GameStart();
        	break;
        }
        return true;
    }
    
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    
    /* Checks if external storage is available to at least read */
    public boolean isExternalStorageReadable() {
        // Read-only media counts as readable, so this can return true while
        // isExternalStorageWritable returns false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
            Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) //拦截虚拟机的Back按钮
    {
        // Only a first, non-repeated back press with g.b(27) false reaches Activity.onKeyDown.
        // Every other key, repeat or blocked back press returns false without the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK  && event.getRepeatCount() == 0 ) 
        {
          if(!g.b(27)){
              return super.onKeyDown(keyCode, event);
          }  

        }  
          return false;
    }

    protected void onStop()
    {
        super.onStop();
        // Stops any vibration still running from SE_VIBRATOR when the activity leaves the screen.
        mVibrator.cancel(); 
        CKSDK.getInstance().onStop();
    }
    
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume( this );
        UMGameAgent.onResume(this);
        // The game view is resumed after the analytics calls and paused after them in onPause,
        // which keeps the order symmetric.
        mView.onResume();
        CKSDK.getInstance().onResume();
    }

    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
        UMGameAgent.onPause(this);
        mView.onPause();
        CKSDK.getInstance().onPause();
    }
    
    protected void onRestart(){
        super.onRestart();
        CKSDK.getInstance().onRestart();
    }

    @Override
    public void onInterstitialAd() {
    }
    
    public void onShowNetLuckyDrawDialog() {
        runOnUiThread(     
            new Runnable() {
                public void run() {
                    LayoutInflater layoutInflater=LayoutInflater.from(GameActivity.this);
                    View addView=layoutInflater.inflate(R.layout.input_view, null);
                    AlertDialog.Builder builder=new AlertDialog.Builder(GameActivity.this);
                    
                    builder.setTitle("输入联系手机号码");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setView(addView);  
                    // Empty input shows the error toast. Eleven digits show the success toast and
                    // pass the text to g.OnInputText. Other non-empty text, such as "12345", shows
                    // nothing and is not passed on.
                    builder.setPositiveButton(R.string.zzx_confirm,new DialogInterface.OnClickListener() {                            
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (whichButton == DialogInterface.BUTTON_POSITIVE) {
                                AlertDialog disAlert =(AlertDialog) dialog; 
                                EditText et = disAlert.findViewById(R.id.editText_prompt);
                                String inputText = et.getText().toString();
                                if (inputText.length() > 0) {
                                    if(isNumeric(inputText)&&inputText.length()==11)
                                    {
                                        Toast.makeText(GameActivity.this, "参与成功", Toast.LENGTH_LONG).show();
                                        g.OnInputText(inputText, inputText.length());
                                    }
                                  
                                }   
                                else{
                                    Toast.makeText(GameActivity.this, "输入异常", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                    // The negative button uses the shared onClick, which ignores it.
                    builder.setNegativeButton(R.string.zzx_cancel, GameActivity.this);                        
                    builder.create().show();
                }
            }
            );

    }
    
    
    
    public void exit(){	
    	// The SDK decides how to exit. showExit shows this app's own confirm dialog, onFinish
    	// exits at once, and onCancle keeps the game running.
    	CKSDK.getInstance().exitGame(new ExitIAPListener() {
			@Override
			public void showExit() {
					new AlertDialog.Builder(GameActivity.this)
	              .setMessage("退出游戏").
	               setNegativeButton("取消",new DialogInterface.OnClickListener(){
	                   @Override
	                   public void onClick(DialogInterface dialog, int which) {
	                	   
	                   }
	               })
	               .setPositiveButton("确定", new DialogInterface.OnClickListener(){
	                   @Override
	                   public void onClick(DialogInterface dialog, int which) {
	                       // The SDK is released before finish() and System.exit(0), so its
	                       // cleanup runs before the process ends.
	                       CKSDK.getInstance().release();
	                       finish();
			               System.exit(0);
	                   }
	               }).create().show();
			}
			
			@Override
			public void onFinish() {
				CKSDK.getInstance().release();
	    		finish();
	            System.exit(0);
			}
			
			@Override
			public void onCancle() {
				
			}
		});
    
    }

	@Override
	public void onSubmitAchievement(String title, float count) {
		
		
	}

	@Override
	public void onSubmitLeaderBoard(String boardName, int count) {
		
	}
	
	/**
	 * Returns true on the first network reporting CONNECTED. It returns false when there is no
	 * ConnectivityManager, no network info, or no connected network. Each network checked is
	 * printed to stdout.
	 */
	public boolean isNetworkAvailable(Activity context) { // 检查网络状态

		Context c = context.getApplicationContext();

		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm == null) {
			return false;
		} else {

			NetworkInfo[] info = cm.getAllNetworkInfo();

			if (info != null && info.length > 0) {

				for (int i = 0; i < info.length; i++) {

					System.out.println(i + "===状态===" + info[i].getState());
					System.out.println(i + "===类型===" + info[i].getTypeName());

					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}

		}
		return false;
	}
    
    /**
     * Same layout and listener as the gift dialog, with only the title different. onClick passes
     * the text to g.OnInputText the same way for both dialogs.
     */
    public void onShowRenameDialog() {
		runOnUiThread(     
				new Runnable() {
					public void run() {
						LayoutInflater layoutInflater=LayoutInflater.from(GameActivity.this);
						View addView=layoutInflater.inflate(R.layout.input_view, null);
						AlertDialog.Builder builder=new AlertDialog.Builder(GameActivity.this);
						
						builder.setTitle(R.string.zzx_rename);
						builder.setIcon(R.drawable.ic_launcher);
						builder.setView(addView);  
						builder.setPositiveButton(R.string.zzx_confirm, GameActivity.this);
						builder.setNegativeButton(R.string.zzx_cancel, GameActivity.this);                        
						builder.create().show();
					}
				}
				);                 
    }
    public void onShowLuckyDrawDialog() {
        runOnUiThread(     
            new Runnable() {
                public void run() {
                    LayoutInflater layoutInflater=LayoutInflater.from(GameActivity.this);
                    View addView=layoutInflater.inflate(R.layout.input_view, null);
                    AlertDialog.Builder builder=new AlertDialog.Builder(GameActivity.this);
                    
                    builder.setTitle("输入抽奖手机号码");
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setView(addView);  
                    // The typed text is used only to choose the toast: eleven digits give success,
                    // and anything else, including empty input, gives the error message. Nothing
                    // is passed to g.
                    builder.setPositiveButton(R.string.zzx_confirm,new DialogInterface.OnClickListener() {                            
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            AlertDialog disAlert =(AlertDialog) dialog; 
                            EditText et = disAlert.findViewById(R.id.editText_prompt);
                            String inputText = et.getText().toString();
                            String message;
                            if (inputText.length() > 0) {
                                if(isNumeric(inputText)&&inputText.length()==11)
                                {
                                    
                                	message="参与成功";
                               
                                }
								else {
									message= "输入异常";
								}
                                
                            }
							else 
							{
								message="输入异常";
							}
                            Toast.makeText(GameActivity.this, message, Toast.LENGTH_LONG).show();
                                
                        }                              
                                      
                    });
                    builder.setNegativeButton(R.string.zzx_cancel,GameActivity.this);                        
                    builder.create().show();
                }
            }
            );                 
}
	/**
	 * Re-applies the immersive flags each time the window regains focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
	        HideSystemBar();
	    }
	}


	/**
	 * Each UI-thread runnable buys the index that its own call passed in.
	 */
	@Override
	public void onStartIap(final int index) {
    // The field is set at once on the calling thread; the purchase itself starts later on the UI
    // thread.
    mIapName=index;
		runOnUiThread(
		        new Runnable() {
		          public void run() {
		            mSmsListener.StartIap(GameActivity.this,index);
		          }
		        }
		      );
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CKSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		CKSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onReward(int rewardId) {
		// Called by CKPay through the listener registered in onCreate; the reward id is passed to
		// g.CkReward.
		g.CkReward(rewardId);
	}
}
