/*
 * Main Cocos2d-x activity that loads the native library, creates the channel SDK with the listener
 * below and drives startup. onCreate queues an init message, and the SDK's onInit queues a login
 * message; mHandler handles both on the main thread. The listener stores login state in
 * PlatformSDKJniHelper and notifies the native side through its callbacks.
 */
package com.zalviria.db;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.galvevio.youxi.statisticssdk.StatClickAgent;

import com.telvato.platformJniHelper.PlatformSDKJniHelper;
import com.sina.game.SinaGameSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class dragonball extends Cocos2dxActivity{
    /**
     * Fixed channel that selects the helper's platform, the SDK init and login calls, and the
     * payment branch.
     */
    public static final int TAG = SinaGameSdk.SINA_UC;
	/**
	 * Set in onCreate and used by PlatformSDKJniHelper as a context; null before that.
	 */
	private static dragonball instance;	
	private static final int login = 0;	
	private static final int init = 1;
	SinaGameSdk sdk;
	static{
		System.loadLibrary("cocos2djs");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		instance = this;
		sdk = SinaGameSdk.getInstance(this, listener);	
		StatClickAgent.postGameEnterLog(this,"", "YOUR_GAME_ID");
		Log.i("wyx","dragonball init");
		// The message reaches the main-thread handler only after onCreate returns, so setPlatform
		// below has already run when sinaGameInit is called.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Message.obtain(mHandler,init).sendToTarget();
			}
		});
		PlatformSDKJniHelper.setPlatform(TAG);
	}
	public static dragonball getInstance(){
		return instance;
	}
	private Handler mHandler = new Handler() {               
	    public void handleMessage(Message msg){  
	    	switch (msg.what){
	    	case login:
	    		sdk.sinaGameLogin(TAG,"龙珠");
	    		break;
	    	case init:
	    		sdk.sinaGameInit(TAG);
	    		break;
	    	}
	    }  
	};  
	private SinaGameSdk.SinaSdkListener listener = new SinaGameSdk.SinaSdkListener() {
		@Override
		public void onSwitchAccount(int iResCode, String reason) {
			PlatformSDKJniHelper.setLoginStatus(true);
			PlatformSDKJniHelper.setLoginInfo("");
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					PlatformSDKJniHelper.loginCallback();
				}
			});
		}

		@Override
		public void onLogin(int iResCode, String reason) {
			Log.i("pay", "dragonball login");
			String code = "";
			try {
				// Code "11" counts as success; a parse failure leaves code empty, which counts as
				// failure.
				code = new JSONObject(reason).getString("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if ("11".equals(code)) {
				PlatformSDKJniHelper.setLoginStatus(true);
				PlatformSDKJniHelper.setLoginInfo(reason);
			} else {
				PlatformSDKJniHelper.setLoginInfo("");
				PlatformSDKJniHelper.setLoginStatus(false);
			}
			// The callback takes no argument, so the native side sees the outcome only through the
			// helper's getters.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					PlatformSDKJniHelper.loginCallback();
				}
			});	
		}

		@Override
		public void onExit(int iResCode, String reason) {
			PlatformSDKJniHelper.setLoginInfo("");
			PlatformSDKJniHelper.setLoginStatus(false);
			// Clears the login state, then ends the process.
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		@Override
		public void onPay(int iResCode, String reason) {
			try {
				Log.i("pay","pay sueecss ");
				JSONObject obj = new JSONObject(reason);
				String Code = obj.getString("code");
				if ("11".equals(Code)) {
					Log.i("pay","pay sueecss orderId = "+ obj.getString("orderId"));
					// Called on the listener's thread rather than through queueEvent.
					PlatformSDKJniHelper.payCallback(obj.getString("orderId"));
				} else {
					Log.i("pay","pay faild orderId = "+ obj.getString("orderId"));
					PlatformSDKJniHelper.payCallback(obj.getString("orderId"));
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void onPause(int iResCode, String reason) {
			
		}

		@Override
		public void onInit(int iResCode, String reason) {
		
			// Ignores iResCode and always queues the login step.
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				@Override
				public void run() {
					Message.obtain(mHandler,login).sendToTarget();
				}
			});
		}

		@Override
		public void onQueryAntiAddiction(int iResCode, String reason) {
		
		}

		@Override
		public void onLoginStatus(int iResCode, String reason) {

		}

		@Override
		public void onRealNameRegister(int iResCode, String reason) {
			
		}
	};		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("wyx","onDestroy");
	}
}
