/*
 * Dispatches game-SDK calls by a packMode code to a platform-specific implementation, which here
 * is only the UcSdk singleton for SINA_UC. Codes without a matching case fall through each switch
 * with no effect, and several methods have no cases at all. One shared instance keeps the Activity
 * and SinaSdkListener, and every dispatch that builds UcSdk passes both on, except
 * sinaCommitUcData. The SINA_* values 0 to 8 select the target, and SINA_STATUS_* values are the
 * status codes the listener interface carries.
 */
package com.sina.game;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.galvevio.youxi.statisticssdk.StatClickAgent;

import com.sina.game.uc.UcSdk;

public class SinaGameSdk {

	public final static int SINA_91 = 0;
	public final static int SINA_360 = 1;
	public final static int SINA_XIAOMI = 2;
	public final static int SINA_UC = 3;
	public final static int SINA_SINA = 4;
	public final static int SINA_DK = 5;
	public final static int SINA_DR = 6;
	public final static int SINA_WDJ = 7;
	public final static int SINA_AZ = 8;

	public final static int SINA_STATUS_SUCCESS = 11;
	public final static int SINA_STATUS_FAIL = 12;
	public final static int SINA_STATUS_CANCEL = 13;
	public final static int SINA_STATUS_ERROR = 14;
	public final static int SINA_STATUS_EXIT = 15;
	public final static int SINA_STATUS_PAUSE = 16;
	public final static int SINA_STATUS_LOGDING = 17;
	public final static int SINA_STATUS_FINISH_DIALOG = 18;

	static SinaGameSdk sdk;
	Activity act;
	SinaSdkListener listener;

	/**
	 * Each callback receives an int status and a result string.
	 */
	public interface SinaSdkListener {
		public void onInit(int status, String resultString);

		public void onLogin(int status, String resultString);

		public void onPay(int status, String resultString);
		
		public void onPause(int status, String resultString);

		public void onExit(int status, String resultString);

		public void onSwitchAccount(int status, String resultString);

		public void onLoginStatus(int status, String resultString);

		public void onQueryAntiAddiction(int status, String resultString);

		public void onRealNameRegister(int status, String resultString);
	}

	private SinaGameSdk(Activity act, SinaSdkListener listener) {
		this.act = act;
		this.listener = listener;
	}

	/**
	 * Creates the shared instance once, with a double check around a class lock. The first call
	 * stores act and listener. Later calls with a non-null act replace both, so a null listener
	 * passed then overwrites the old one. A null act leaves both fields unchanged.
	 */
	public static SinaGameSdk getInstance(Activity act, SinaSdkListener listener) {
		if (sdk == null) {
			synchronized (SinaGameSdk.class) {
				if (sdk == null) {
					sdk = new SinaGameSdk(act, listener);
				}
			}
		} else if (act != null) {
			sdk.act = act;
			sdk.listener = listener;
		}
		return sdk;
	}

	public void sinaGameInit(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			UcSdk.getInstance(act, listener).ucInit();
			break;
		}
	}

	/**
	 * args[0] must be a String; an empty args array throws ArrayIndexOutOfBoundsException.
	 */
	public void sinaGameLogin(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			UcSdk.getInstance(act, listener).ucLogin((String) args[0]);
			break;
		}
	}

	/**
	 * Needs seven args in ucPay's order: six Strings, then an Integer. A wrong type throws
	 * ClassCastException.
	 */
	public void sinaGamePay(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			UcSdk.getInstance(act, listener).ucPay((String) args[0],
					(String) args[1], (String) args[2], (String) args[3],
					(String) args[4], (String) args[5], (Integer) args[6]);
			break;
		}
	}

	public void sinaGetLoginStatus(int packMode, Object... args) {
		switch (packMode) {

		}
	}

	public void sinaSwitchAccount(int packMode, Object... args) {
		switch (packMode) {

		}
	}

	public void sinaExit(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			UcSdk.getInstance(act, listener).ucExit();
			break;
		}
	}

	public void sinaPause(int packMode, Object... args) {
		switch (packMode) {

		}
	}

	public void sinaUserCenter(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			UcSdk.getInstance(act, listener).ucUserCenter();
			break;
		}
	}

	/**
	 * Concatenates the Wi-Fi MAC address and the telephony device ID. A null from either call
	 * becomes the text "null" in the result.
	 */
	public String sinaGetUdid() {
		WifiManager wifi = (WifiManager) act
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();
		TelephonyManager phone = (TelephonyManager) act
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = phone.getDeviceId();
		String udid = mac + imei;

		return udid;
	}

	public void sinaQueryAntiAddiction(int packMode, Object... args) {
		switch (packMode) {

		}
	}

	public void sinaRealNameRegister(int packMode, Object... args) {
		switch (packMode) {

		}
	}

	public void sinaDestoryFloatButton(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			UcSdk.getInstance(act, listener).ucSdkDestoryFloatButton();
			break;
		}
	}

	public void sinaOnCreate(int packMode, Object... args) {

	}

	public void sinaLoginCallback(int packMode, Object... args) {

	}

	public void sinaResume(int packMode, Object... args) {
		
	}
	/**
	 * For SINA_360 the uid and token are only logged, and the token only as whether it is
	 * non-null. For SINA_UC the uid is stored in UcSdk and reported to StatClickAgent as a login
	 * success.
	 */
	public void sinaSetUserInfo(int packMode, Object... args) {
		switch (packMode) {
		case SINA_360:
			String uid_360 = (String) args[0];
			Log.i("pay", "SinaGameSdk 360 uid=" + uid_360);
			String token_360 = (String) args[1];
			Log.i("pay", "SinaGameSdk 360 token set=" + (token_360 != null));
			break;
		case SINA_UC:
			String uid = (String) args[0];
			Log.i("pay", "SinaGameSdk uc uid = " + uid);
			UcSdk ucSdk = UcSdk.getInstance(act, listener);
			ucSdk.setUid(uid);
			StatClickAgent.onLoginSuccess(act, uid, "10961001");
			break;
		}
	}

	public void sinaCommitUcData(int packMode, Object... args) {
		switch (packMode) {
		case SINA_UC:
			// Passes null for both the Activity and the listener, unlike the other dispatchers,
			// and forwards five String args in order.
			UcSdk.getInstance(null, null).ucCommitData((String) args[0],
					(String) args[1], (String) args[2], (String) args[3],
					(String) args[4]);
			break;
		}
	}

}
