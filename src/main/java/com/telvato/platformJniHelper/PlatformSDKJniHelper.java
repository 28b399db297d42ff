/*
 * Static bridge between the native game code and the channel SDK: the game calls these static
 * methods, and the two native methods at the end report results back. The channel id in platform
 * and the login JSON in loginInfo are pushed in from the activity and its SDK listener. The
 * getters parse loginInfo with key names chosen per channel and return an empty string for other
 * channels or when parsing throws. Pay, exit, web page and role-data requests are first queued on
 * the Cocos2d-x GL thread, which posts a Message to mHandler, and the SDK calls are made there.
 */
package com.telvato.platformJniHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalviria.db.WebViewActivity;
import com.zalviria.db.dragonball;
import com.sina.game.SinaGameSdk;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSDKJniHelper {
	public static int count = 0;
	/**
	 * SinaGameSdk channel id set from the activity's onCreate; every getter and every SDK call
	 * here branches on it.
	 */
	private static int platform;
	/**
	 * Raw JSON from a successful onLogin, or "" after a failed login, an account switch or an
	 * exit; null until one of these happens.
	 */
	private static String loginInfo;
	/**
	 * Message what codes for mHandler, one for each kind of queued request.
	 */
	private static final int PAY_ASYN = 0;
	private static final int EXIT_GAME = 1;
	private static final int OPEN_WEB_PAGE = 2;
	private static final int COMMIT_UC_DATA = 3;
	/**
	 * Only logged by isLogin(); the result there comes from the session instead.
	 */
	private static boolean isLogin = false;
	
	public static void setLoginInfo(String s) {
		loginInfo = s;
	}
	
	public static void setPlatform(int p) {
		platform = p;
	}
	
	/**
	 * Key LoginUin for 91, Sina and WDJ, memberId for DR; any other channel gives "". With
	 * loginInfo "" the JSONObject constructor throws, and "" is returned.
	 */
	public static String getUid(){
		String uid = "";
		switch (platform) {
		case SinaGameSdk.SINA_91:
		case SinaGameSdk.SINA_SINA:
		case SinaGameSdk.SINA_WDJ:
			try {
				uid = new JSONObject(loginInfo).get("LoginUin").toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case SinaGameSdk.SINA_DR:
			try {
				uid = new JSONObject(loginInfo).get("memberId").toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			uid = "";
			break;
		}
		return uid;
	}
	/**
	 * SessionId for 91, Sina, DR and WDJ, Authorization for 360, sid for UC; catching Exception
	 * means a missing key also yields "".
	 */
	public static String getSession(){
		String sessionId = "";
		switch (platform) {
		case SinaGameSdk.SINA_91:
		case SinaGameSdk.SINA_SINA:
		case SinaGameSdk.SINA_DR:	
		case SinaGameSdk.SINA_WDJ:	
			try {
				sessionId = new JSONObject(loginInfo).get("SessionId").toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case SinaGameSdk.SINA_360:
			try {
				sessionId = new JSONObject(loginInfo).getString("Authorization");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case SinaGameSdk.SINA_UC:
			try {
				sessionId = new JSONObject(loginInfo).getString("sid");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			sessionId = "";
			break;
		}
		return sessionId;
	}
	
	/**
	 * Only 91, Sina and DR carry LoginNickName; every other channel, WDJ included, gets "".
	 */
	public static String getNickName() {
		String nickName = "";
		switch (platform) {
		case SinaGameSdk.SINA_91:
		case SinaGameSdk.SINA_SINA:
		case SinaGameSdk.SINA_DR:
			try {
				nickName = new JSONObject(loginInfo).get("LoginNickName").toString();
				Log.i("wyx","nickName = "+nickName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			nickName = "";
			break;
		}
		return nickName;
	}
	
	/**
	 * Reads the same key that getSession uses for 360; every other channel returns "".
	 */
	public static String getAuthorization() {
		String Authorization = "";
		switch (platform) {
		case SinaGameSdk.SINA_360:
			try {
				Authorization = new JSONObject(loginInfo).get("Authorization").toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			Authorization = "";
			break;
		}
		return Authorization;
	}
	
	public static void loginInfoRegister(String uid,String token){
		Log.i("pay","PlatformSDKJniHelper loginInfoRegister uid ="+uid);
		// Sends platform along, so setPlatform must already have run.
		SinaGameSdk.getInstance(null,null).sinaSetUserInfo(platform,uid, token);
	}
	
	/**
	 * Only builds the parameter map and hands it off; the SDK pay call happens later in
	 * handleMessage. price and amount are boxed as Double and Integer and turned back into text
	 * there.
	 */
	public static void charge(final String orderId,final String productId,final String productName,final double price,final int amount,
            final String description, final String backup,final String level,final String roleName){
		Log.i("PlatformSDKJniHelper pay","orderId:" + orderId
				+" productId:" + productId
				+" productName:" + productName
				+" price:" + price
				+" amount:" + amount
				+" description:" + description
				+" backUP:" + backup);
		
		// queueEvent runs this on the GL thread, and the Message then crosses to mHandler's
		// Looper.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Map<String,Object> param = new HashMap<String, Object>();
				param.put("orderId", orderId);
				param.put("productId", productId);
				param.put("productName", productName);
				param.put("price", price);
				param.put("amount", amount);
				param.put("description", description);
				param.put("backup", backup);
				mHandler.obtainMessage(PAY_ASYN, param).sendToTarget();
			}
		});
	}
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first initializes
	 * this class. That thread must have a Looper, and every SDK call in handleMessage runs on it.
	 */
	private static Handler mHandler = new Handler() {               
	    public void handleMessage(Message msg){  
	    	switch (msg.what) {
	    	case PAY_ASYN: {
	    		@SuppressWarnings("unchecked")
				Map<String,Object> param = (Map<String, Object>) msg.obj;
	    		Log.i("pay","handler orderId:" +param.get("orderId").toString()
						+" productId:"+param.get("productId").toString()
						+" productName:"+param.get("productName").toString()
						+" price:"+param.get("price").toString()
						+" amount:"+param.get("amount").toString()
						+" description:"+param.get("description")
						+" backUP:"+param.get("backup").toString());
	    		String orderId = param.get("orderId").toString();
	    		String productId = param.get("productId").toString();
	    		String productName = param.get("productName").toString();
	    		String price = param.get("price").toString();
	    		// The Double's text is cut at the dot, so 6.0 gives "6.0" and then "6"; only the
	    		// UC branch uses this integer text.
	    		price = price.substring(0,price.indexOf("."));
	    		Log.i("wyx","price"+price);
	    		String amount = param.get("amount").toString();
	    		Object description = param.get("description");
				String backup = param.get("backup").toString();
				// this build always pays through the channel fixed in dragonball.TAG
				switch (dragonball.TAG) {
				// The signature differs per channel, but every branch passes orderId+"|"+backup as
				// extra data; for example, order A1 with backup s3 sends "A1|s3".
				case SinaGameSdk.SINA_91:
					// Reads the values from the map again, parsing price back to double and amount
					// to int.
					SinaGameSdk.getInstance(null,null)
					.sinaGamePay(platform,
					  param.get("orderId").toString(),					 
					  param.get("productId").toString(),
					  param.get("productName").toString(), 
					  Double.parseDouble(param.get("price").toString()),
					  Integer.parseInt(param.get("amount").toString()),
					  param.get("description").toString(),
					  orderId+"|"+backup);
					break;
				case SinaGameSdk.SINA_360: {//orderId--订单号、productId--商品编号、productName;--商品名称、price--价格、amount--数量、description--描述
					String isOrientationLandscape = "false";
					String isLevelScreenOrientation = "false";
					String token = "token占位";
					String uid = "uid占位";
					String notify_360 = "http://i.game.weibo.cn/pay/notify/YOUR_APP_KEY/"+"109610051000";
					// amount goes through as text, and orderId appears both as the order id and
					// inside the extra data.
					SinaGameSdk.getInstance(null,null)
					.sinaGamePay(platform, Boolean.valueOf(isOrientationLandscape), Boolean.valueOf(isLevelScreenOrientation), token,
									uid, amount, "10", productName, productId, notify_360, "七龙珠", "七龙珠", 
									"123", orderId, orderId+"|"+backup, "");//orderId--订单号
					break;
				}
				case SinaGameSdk.SINA_XIAOMI:
					// Xiaomi takes amount as an Integer; the remaining string slots are passed
					// empty.
					SinaGameSdk.getInstance(null,null)
					.sinaGamePay(platform, Integer.valueOf(amount), orderId+"|"+backup,
									orderId, "", "", "", "", "", "", "");
					break;
				case SinaGameSdk.SINA_DR:
					// DR takes amount as a Float, together with the product name.
					SinaGameSdk.getInstance(null,null)
					.sinaGamePay(platform, Float.valueOf(amount), productName, orderId+"|"+backup);
					break;
				case SinaGameSdk.SINA_WDJ:
					// WDJ takes amount as a Long, passed last.
					SinaGameSdk.getInstance(null,null).sinaGamePay(platform, orderId, productName, orderId+"|"+backup,
							Long.valueOf(amount));
					break;
				case SinaGameSdk.SINA_SINA:
					// Sina takes amount as a Long and passes description as the raw Object from
					// the map.
					SinaGameSdk.getInstance(null,null)
					.sinaGamePay(platform, Long.valueOf(amount), description, orderId+"|"+backup);
					break;
				case SinaGameSdk.SINA_UC:
					Log.i("handler pay","uc");
					String notify_uc = "http://i.game.weibo.cn/pay/notify/YOUR_APP_KEY/"+"109610011000";
					// UC is the only branch that uses the truncated price, parsed to an Integer;
					// for example, 6.0 arrives as 6.
					SinaGameSdk.getInstance(null,null)
					.sinaGamePay(platform,orderId,orderId+"|"+backup,
								"","","",notify_uc,
								Integer.valueOf(price));
					break;
				}
	    		break;
	    	}
	    	case EXIT_GAME: {
				// Carries no payload; the what code alone selects the exit call.
				SinaGameSdk.getInstance(null,null).sinaExit(platform);
				break;
			}
	    	case OPEN_WEB_PAGE: {
	    		@SuppressWarnings("unchecked")
				Map<String,Object> param = (Map<String, Object>) msg.obj;
	    		String url = param.get("url").toString();
	    		doOpenWebpage(url);
	    		break;
	    	}
	    	case COMMIT_UC_DATA: {
	    		@SuppressWarnings("unchecked")
				Map<String,String> map = (Map<String,String>) msg.obj;
	    		// A missing key yields null, which is passed to the SDK unchanged.
	    		String roleId = map.get("roleId");
	    		String roleName =map.get("roleName");
	    		String roleLevel = map.get("roleLevel");
	    		String zoneId = map.get("zoneId");
	    		String zoneName = map.get("zoneName");
	    		SinaGameSdk.getInstance(null, null).sinaCommitUcData(platform, roleId, roleName, roleLevel, zoneId, zoneName);
				break;
	    	}
	    	
	    	}
	    }  
	};  

	/**
	 * Returns true only when the current channel yields a non-empty session. For example, a UC
	 * login JSON with sid "abc" gives true, and loginInfo "" gives false.
	 */
	public static boolean isLogin() {
		Log.i("pay", "android isLogin = " + isLogin);
		if (getSession() != null && !getSession().equals("")) {
			return true;
		}
		return false;
		
	}
	/**
	 * Only the call shape differs: 360 gets two false flags, UC gets an extra fixed text argument,
	 * and the others pass just the channel id. A channel not listed here makes no call.
	 */
	public static void login() {
		Log.i("wyx", "android -----> login");
		SinaGameSdk sdk = SinaGameSdk.getInstance(null,null);
		if(platform == SinaGameSdk.SINA_360){
			Log.i("wyx", "android -----> login---------->SINA_360");
			sdk.sinaGameLogin(platform, false, false);
		}else if (platform == SinaGameSdk.SINA_91) {
			Log.i("wyx", "android -----> login---------->SINA_91");
			sdk.sinaGameLogin(platform);
		}else if (platform == SinaGameSdk.SINA_UC){
			Log.i("wyx", "android -----> login---------->SINA_UC");
			sdk.sinaGameLogin(platform,"龙珠");
		}else if (platform == SinaGameSdk.SINA_SINA){
			Log.i("wyx", "android -----> login---------->SINA_SINA");
			sdk.sinaGameLogin(platform);
		}else if (platform == SinaGameSdk.SINA_DK){
			Log.i("wyx", "android -----> login---------->SINA_DK");
			sdk.sinaGameLogin(platform);
		}else if (platform == SinaGameSdk.SINA_DR){
			Log.i("wyx", "android -----> login---------->SINA_DR");
			sdk.sinaGameLogin(platform);
		}else if (platform == SinaGameSdk.SINA_WDJ){
			Log.i("wyx", "android -----> login---------->SINA_WDJ");
			sdk.sinaGameLogin(platform);
		}else if (platform == SinaGameSdk.SINA_AZ){
			Log.i("wyx", "android -----> login---------->SINA_AZ");
			sdk.sinaGameLogin(platform);
		}
	}
	public static void setLoginStatus(boolean isLogin) {
		PlatformSDKJniHelper.isLogin = isLogin;
	}

	public static void backToLogin(){
		
	}
	
	public static String getUDID() {
		return SinaGameSdk.getInstance(null, null).sinaGetUdid();
	}
	
	public static void showCenter (){
		// Always opens the UC user center, whatever platform holds.
		SinaGameSdk.getInstance(null, null).sinaUserCenter(SinaGameSdk.SINA_UC);
	}
	
	/**
	 * Takes the same GL-thread-then-handler route as charge, with the url as the only map entry.
	 */
	public static void openWebPage(final String url){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("url", url);
				mHandler.obtainMessage(OPEN_WEB_PAGE, param).sendToTarget();
			}
		});
	}
	public static void commitUcData(final String roleId, final String roleName, final String roleLevel, final String zoneId, final String zoneName){
		Log.i("wyx", "PlatformSDKJniHelper commitUcData");
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Map<String,String> map = new HashMap<String,String>();
				map.put("roleId", roleId);
				map.put("roleName",roleName);
				map.put("roleLevel", roleLevel);
				map.put("zoneId", zoneId);
				map.put("zoneName", zoneName);
				Message.obtain(mHandler,COMMIT_UC_DATA,map).sendToTarget();
			}
		});
	}
	/**
	 * Uses the activity stored by dragonball.onCreate as the context, so that must have run first.
	 * The url goes to WebViewActivity under the extra key "url".
	 */
	public static void doOpenWebpage(String url){
		Intent newIntent = new Intent();
		Bundle myBund = new Bundle();
		myBund.putString("url", url);
		newIntent.putExtras(myBund);
		dragonball _instance = dragonball.getInstance();
		newIntent.setClass(_instance, WebViewActivity.class);
		_instance.startActivity(newIntent);
	}
	public static void exitGame(){
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Message.obtain(mHandler,EXIT_GAME).sendToTarget();
			}
		});
	}
	/**
	 * Implemented in native code. dragonball queues loginCallback on the GL thread after each
	 * login or account switch, and it calls payCallback straight from onPay with the order id, on
	 * both success and failure.
	 */
	public static native void loginCallback();
	public static native void payCallback(String orderId);
}
