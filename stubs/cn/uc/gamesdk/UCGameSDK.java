/*
 * Plain stand-in for UC's game SDK (sign-in and billing), which is not rebuilt here. It answers as
 * UC's screens would, without showing them, and logs each call under the tag UCGameSDK. Payments
 * stay unpaid unless a test's own call marks the next one paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static UCGameSDK sdk;

	private boolean ready;
	private String sid;
	private int sidCount;
	private int orderCount;
	private boolean floatButtonCreated;
	private boolean floatButtonShown;
	private boolean cancelNextLogin;
	private boolean payNextPayment;
	private UCCallbackListener<String> logoutListener;

	public static synchronized UCGameSDK defaultSDK() {
		if (sdk == null) {
			sdk = new UCGameSDK();
		}
		return sdk;
	}

	private static void need(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		Log.i(TAG, "setLogoutNotifyListener");
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType faceType) {
		Log.i(TAG, "setLoginUISwitch " + faceType);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debugMode, GameParamInfo gpi,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		need(listener);
		Log.i(TAG, "initSDK " + level + " debug=" + debugMode + " " + gpi);
		ready = true;
		listener.callback(0, "init ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		Log.i(TAG, "login ready=" + ready);
		if (!ready) {
			listener.callback(-10, "not initialised");
		} else if (cancelNextLogin) {
			cancelNextLogin = false;
			listener.callback(-600, "login cancelled");
		} else {
			sid = "uc-sid-" + (++sidCount);
			listener.callback(0, "login ok");
		}
	}

	public void login(Activity activity, UCCallbackListener<String> listener,
			IGameUserLogin gameUserLogin, String gameAccountTitle) throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void logout() throws UCCallbackListenerNullException {
		need(logoutListener);
		Log.i(TAG, "logout sid=" + sid);
		sid = null;
		logoutListener.callback(0, "logout");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK");
		listener.callback(-702, "exit confirmed");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		need(listener);
		if (!ready) {
			throw new UCFloatButtonCreateException();
		}
		floatButtonCreated = true;
		Log.i(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible)
			throws UCCallbackListenerNullException {
		floatButtonShown = floatButtonCreated && visible;
		Log.i(TAG, "showFloatButton x=" + x + " y=" + y + " shown=" + floatButtonShown);
	}

	public void destoryFloatButton(Activity activity) {
		floatButtonCreated = false;
		floatButtonShown = false;
		Log.i(TAG, "destoryFloatButton");
	}

	public void enterUserCenter(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		Log.i(TAG, "enterUserCenter sid=" + sid);
		listener.callback(0, "user center closed");
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		need(listener);
		Log.i(TAG, "pay " + info + " paid=" + payNextPayment);
		if (!ready) {
			listener.callback(-10, null);
			return;
		}
		if (payNextPayment) {
			payNextPayment = false;
			listener.callback(0, new OrderInfo("uc-order-" + (++orderCount), info.getAmount(), 1, "stand-in"));
		}
		listener.callback(-500, null);
	}

	public void notifyZone(String zoneName, String roleId, String roleName) {
		Log.i(TAG, "notifyZone zoneName=" + zoneName + " roleId=" + roleId + " roleName=" + roleName);
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	/** A test's own call: the next login is cancelled on UC's screen. */
	public void cancelNextLogin() {
		cancelNextLogin = true;
	}

	/** A test's own call: the next payment is paid on UC's screen. */
	public void markNextPaymentPaid() {
		payNextPayment = true;
	}

	/** A test's own call: stands for the user's action on UC's screens that sends a logout notice. */
	public void sendLogoutNotice(int code) {
		Log.i(TAG, "logout notice " + code);
		logoutListener.callback(code, "logout notice");
	}
}
