/*
 * Connects the Iapppay payment SDK to the CK SDK adapter, as a singleton created on first use.
 * initSDK must run before pay: it reads the app id, keys and game type from SDKParams, copies them
 * into PayConfig, starts IAppPay and reports the init result. pay stores the PayParams, rejects
 * low prices, builds an order request and runs GetOrderHttpAsyncTask. parseOrderInfo takes the
 * returned transid and opens the Iapppay checkout. The result callback then routes the outcome
 * either to an optional ThirdPay.Callback or to the adapter's own success and failure hooks.
 */
package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.interfaces.ThirdPay;
import com.ck.sdk.utils.CommonUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.net.RequestParamUtil;
import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;
import com.iapppay.sdk.main.IAppPayOrderUtils;

import java.util.HashMap;

public class IapppayWXSDK extends CKSDKAdapter {

	private static IapppayWXSDK instance;

	private IapppayWXSDK() {

	}

	public static IapppayWXSDK getInstance() {
		if (instance == null) {
			instance = new IapppayWXSDK();
		}
		return instance;
	}

	private Activity mContext;
	private PayParams mParams;

	private int GameType;
	// 配置支付SDK 需要配置的信息
	private String Iapppay_AppID;

	private static final String PaySDKName = "aibei";

	/**
	 * Params must be parsed first, because the private initSDK passes Iapppay_AppID to
	 * IAppPay.init.
	 */
	public void initSDK(Activity context, SDKParams params) {
		mContext = context;
		parseSDKParams(params);
		initSDK(context);
	}

	private void parseSDKParams(SDKParams params) {
		Iapppay_AppID = params.getString("Iapppay_AppID");
		PayConfig.appid = Iapppay_AppID;
		PayConfig.privateKey = params.getString("Iapppay_PrivateKey");
		PayConfig.publicKey = params.getString("Iapppay_PublicKey");
		GameType = params.getInt("GameType");
	}

	private void initSDK(Activity context) {
		mContext = context;
		// 横屏传0，竖屏传1
		IAppPay.init(context,
				CommonUtil.isLandscape(context) ? 0
						: 1, Iapppay_AppID);
		// Init is reported as successful right after IAppPay.init returns, with nothing checked.
		CKSDK.getInstance().onInitResult(new InitResult());
	}

	private ThirdPay.Callback thirdPayCallback;
	
	/**
	 * The callback stays in the field and is never cleared, so later calls to pay(PayParams) alone
	 * still send their results to it.
	 */
	public void pay(PayParams params, ThirdPay.Callback thirdPayCallback){
		this.thirdPayCallback = thirdPayCallback;
		pay(params);
	}
	@Override
	public void pay(PayParams params) {
		mParams = params;
		LogUtil.iT("GameType", GameType);
		LogUtil.iT("getProductId", mParams.getProductId()); // 本地的id
		LogUtil.iT("IapppayOnlineSDK", "请求订单信息");
		// A price of 99 fails here without any request; a price of 100 goes on to order creation.
		if (params.getPrice() < 100) {
			onPayFail("金额过低无法付费");
		} else {
			RequestBean requestBean;
			// Both branches tag the request with channel 126. Online games also pass the SDK name
			// and "1.2.0", while standalone games use the V1 form with a null first argument.
			if (CKSDK.getInstance().isOnlineGame()) {
				LogUtil.iT("IapppayOnlineSDK", "进入网游支付");
				requestBean = RequestParamUtil.getPayRequesBeanBySdkName(
						PaySDKName, "1.2.0", 126, mParams);
			} else {
				LogUtil.iT("IapppayOnlineSDK", "进入单机支付");
				requestBean = RequestParamUtil.getPayRequesBeanV1(null,
						126, mParams);
			}
			new GetOrderHttpAsyncTask(mContext, requestBean)
					.execute(requestBean);
		}
	}

	@Override
	public void parseOrderInfo(RequestBean chargeChannel,
			HashMap<String, String> result) {
		String transid = result.get("transid");

		// The product id must parse as a long, or this throws NumberFormatException before
		// checkout opens.
		CkEventTool.setPayStart("126",
				Long.parseLong(mParams.getProductId()), 1);
		// The order string is built as "transid=<transid>&appid=<appid>", so its values come from
		// the order server response and the configured app id.
		IAppPay.startPay(mContext,
				"transid=" + transid + "&appid=" + Iapppay_AppID,
				iPayResultCallback);

	}

	private String appuserid = ""; // 用户在cp系统中的ID
	private static final int waresid_with_times = 1; // 商品，购买道具无次数限制
	private static final int waresid_auto_fee = 2; // 商品 -月租
	private static final int waresid_wrap_times = 3; // 商品 - 不限次数应用
	private static final int waresid_wrap_timeLength = 4; // 商品 - 不限时长应用
	private static final int waresid_first_times = 5; // 商品 - 首月优惠购物

	private static final int waresid_open_price = 6; // 商品 - 0元起拍
	private String cpprivateinfo = "cpprivateinfo123456"; // CP透传参数
	private String cporderid = ""; // 商户自定义订单号

	// 处理支付结果
	IPayResultCallback iPayResultCallback = new IPayResultCallback() {
		@Override
		public void onPayResult(int resultCode, String signvalue,
				String resultInfo) {
			LogUtil.iT("resultCode", resultCode);
			LogUtil.iT("signvalue", signvalue);
			LogUtil.iT("resultInfo", resultInfo);
			// Only code 0 counts as success. Code 4 and every other code take the failure path,
			// differing only in the message.
			switch (resultCode) {
			case 0:
				LogUtil.iT("", "支付成功");
				onIappayPaySuc();
				break;

			case 4:
				onIappayPayFail("成功下单");
				break;
			default:
				onIappayPayFail("未知错误");
				break;
			}
		}
	};

	/**
	 * The third-party callback is an addition here: onPaySuccess always runs, with paySdk set to
	 * "126".
	 */
	private void onIappayPaySuc() {
		if (thirdPayCallback != null) {
			LogUtil.iT("thirdPayCallback", "thirdPayCallback.onPaySuccess()");
			thirdPayCallback.onPaySuccess();
		}
		mParams.setPaySdk("126");
		onPaySuccess(mParams);
	}

	/**
	 * Unlike success, a third-party callback replaces onPayFail, so the adapter's failure hook and
	 * the message are skipped.
	 */
	private void onIappayPayFail(String msg) {
		if (thirdPayCallback != null) {
			LogUtil.iT("thirdPayCallback", "thirdPayCallback.onIappayPayFail()");
			thirdPayCallback.onPayFailed();
		} else {
			onPayFail(msg);
		}
	}

	/**
	 * Builds transdata signed with PayConfig.privateKey, so parseSDKParams must have run first.
	 * The ware name is fixed.
	 */
	private String getTransdata(String appuserid, String cpprivateinfo,
			int waresid, float price, String cporderid) {
		IAppPayOrderUtils orderUtils = new IAppPayOrderUtils();
		orderUtils.setAppid(PayConfig.appid);
		orderUtils.setWaresid(waresid);
		orderUtils.setCporderid(cporderid);// 订单号
		orderUtils.setAppuserid(appuserid);// 用户ID
		orderUtils.setPrice(price); // 价格
		orderUtils.setWaresname("自定义名称");
		orderUtils.setCpprivateinfo(cpprivateinfo);
		String transdata = orderUtils.getTransdata(PayConfig.privateKey);
		return transdata;
	}

}
