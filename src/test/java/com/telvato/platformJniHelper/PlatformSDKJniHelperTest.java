/*
 * Calls PlatformSDKJniHelper's static entry points as the native game would, after GameHarness has
 * launched the game and, where a test needs it, logged in through UCGameSDK. It covers login
 * outcomes, login fields per platform, login registration, exiting, role data, the device id and
 * the user center. Results are read from the helper's getters, the tagged Android log and the
 * requests SinaServer keeps.
 */
package com.telvato.platformJniHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sina.game.uc.UcSdk;
import com.zalviria.db.GameHarness;
import com.zalviria.db.dragonball;

import cn.uc.gamesdk.UCGameSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sina.server.SinaServer;

public class PlatformSDKJniHelperTest extends GameHarness {

	@Test
	public void cancelledLoginFailsOnlyWhileNoSidIsHeld() throws Exception {
		// Cancels the automatic login, so the harness's wait ends on the failed login's callback
		// and no sid is held afterwards.
		UCGameSDK.defaultSDK().cancelNextLogin();
		startAndLogIn();
		ShadowLog.clear();
		UCGameSDK.defaultSDK().cancelNextLogin();
		PlatformSDKJniHelper.login();
		waitFor("loginCallback", () -> logged("cocos2djs", "loginCallback"));
		assertFalse(PlatformSDKJniHelper.isLogin());

		// This login succeeds and sets a sid, so the cancelled login after it is expected to leave
		// the game logged in and not call it back.
		PlatformSDKJniHelper.login();
		ShadowLog.clear();
		UCGameSDK.defaultSDK().cancelNextLogin();
		PlatformSDKJniHelper.login();
		assertFalse(logged("cocos2djs", "loginCallback"));
		assertTrue(PlatformSDKJniHelper.isLogin());
	}

	@Test
	public void loginBeforeInitReportsFailure() {
		// created only: the init that onCreate queues has not run yet
		Robolectric.buildActivity(dragonball.class).create();
		PlatformSDKJniHelper.login();
		// UCGameSDK logs ready=false because initSDK has not run, and the game is expected to be
		// called back with isLogin still false.
		assertTrue(logged("UCGameSDK", "login ready=false"));
		assertTrue(logged("cocos2djs", "loginCallback"));
		assertFalse(PlatformSDKJniHelper.isLogin());
	}

	@Test
	public void loginStateReadsTheFieldOfEachPlatform() {
		// One JSON carries every platform's field. Each row sets the platform and names the field
		// each getter must pick, with an empty string where that platform has none. For platform
		// 1, for example, both session and authorization read Authorization.
		PlatformSDKJniHelper.setLoginInfo("{\"LoginUin\":\"uin\",\"memberId\":\"member\",\"SessionId\":\"session\","
				+ "\"Authorization\":\"auth\",\"sid\":\"sid\",\"LoginNickName\":\"nick\"}");
		String[][] expected = {
				// platform, uid, session, nick name, authorization
				{ "0", "uin", "session", "nick", "" },
				{ "1", "", "auth", "", "auth" },
				{ "3", "", "sid", "", "" },
				{ "6", "member", "session", "nick", "" } };
		for (String[] row : expected) {
			PlatformSDKJniHelper.setPlatform(Integer.parseInt(row[0]));
			assertEquals(row[1], PlatformSDKJniHelper.getUid());
			assertEquals(row[2], PlatformSDKJniHelper.getSession());
			assertEquals(row[3], PlatformSDKJniHelper.getNickName());
			assertEquals(row[4], PlatformSDKJniHelper.getAuthorization());
		}
	}

	@Test
	public void loginInfoRegisterKeepsTheUidAndPostsTheLoginLog() throws Exception {
		startAndLogIn();
		PlatformSDKJniHelper.loginInfoRegister("u42", "t");
		assertEquals("u42", UcSdk.getInstance(null, null).getUid());
		// Only StatClickAgent posts login_success, and it does so from its own thread, so
		// SinaServer's statistics requests are polled for an entry with this uid and the id
		// 10961001.
		waitFor("the login-success log", () -> server.received(SinaServer.STATISTICS_LOG).stream()
				.anyMatch(log -> "login_success".equals(log.get("event")) && "u42".equals(log.get("uid"))
						&& "10961001".equals(log.get("id"))));
	}

	@Test
	public void exitGameRemovesTheFloatButtonAndClearsTheLoginInfo() throws Exception {
		startAndLogIn();
		PlatformSDKJniHelper.exitGame();
		// Waiting on destoryFloatButton lets main-looper work finish before exitSDK and the
		// cleared login state are checked.
		waitFor("the float button removed", () -> logged("UCGameSDK", "destoryFloatButton"));
		assertTrue(logged("UCGameSDK", "exitSDK"));
		assertFalse(PlatformSDKJniHelper.isLogin());
	}

	@Test
	public void commitUcDataSendsTheZoneNameAfterItsId() throws Exception {
		startAndLogIn();
		// Only 7, Kai, 3 and East reappear in the logs: notifyZone gets East, 7 and Kai. The
		// extended data's zoneName joins 3, 区, two spaces and East.
		PlatformSDKJniHelper.commitUcData("7", "Kai", "30", "3", "East");
		waitFor("the role data", () -> logged("UCGameSDK", "submitExtendData"));
		assertTrue(logged("UCGameSDK", "\"zoneName\":\"3区  East\""));
		assertTrue(logged("UCGameSDK", "notifyZone zoneName=East roleId=7 roleName=Kai"));
	}

	@Test
	public void udidIsTheMacAddressThenTheDeviceId() {
		dragonball game = start();
		// Robolectric's TelephonyManager checks READ_PHONE_STATE when the id is read. The expected
		// UDID is the Wi-Fi MAC string with the device id appended directly, with no separator.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000042");
		String mac = ((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		assertEquals(mac + "860000000000042", PlatformSDKJniHelper.getUDID());
	}

	@Test
	public void showCenterOpensUcUserCenter() throws Exception {
		startAndLogIn();
		PlatformSDKJniHelper.showCenter();
		// Idling runs anything showCenter posted to the main looper before the log is read, and
		// the logged sid must be the one from login.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("UCGameSDK", "enterUserCenter sid=" + UCGameSDK.defaultSDK().getSid()));
	}
}
