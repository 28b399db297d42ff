/*
 * Sends logout notices with different codes through UCGameSDK after a login. For each code it
 * checks the order of the UCGameSDK calls the game makes in answer, as read back from UCGameSDK's
 * log.
 */
package com.sina.game.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.zalviria.db.GameHarness;

import cn.uc.gamesdk.UCGameSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UcSdkTest extends GameHarness {

	/** What the UC stand-in was asked after the notice, one word a call. */
	private static List<String> callsAfterNotice(int code) {
		// Clearing first keeps only the calls made in answer to this notice.
		ShadowLog.clear();
		UCGameSDK.defaultSDK().sendLogoutNotice(code);
		// Runs whatever the game posted to the main looper, so deferred calls are logged before
		// the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSDK")) {
			// Only INFO lines count, minus the notice's own line; the first word is the method
			// name, so "showFloatButton x=... shown=true" yields showFloatButton.
			if (item.type == Log.INFO && !item.msg.startsWith("logout notice")) {
				calls.add(item.msg.split(" ")[0]);
			}
		}
		return calls;
	}

	@Test
	public void logoutNoticesLeadWhereUcAsks() throws Exception {
		startAndLogIn();
		assertEquals("init again, then the login that init leads to",
				List.of("setLogoutNotifyListener", "setOrientation", "setLoginUISwitch", "initSDK", "login",
						"createFloatButton", "showFloatButton"),
				callsAfterNotice(-10));
		// Code -11 expects login straight away; code 0 adds destoryFloatButton first, and code -2
		// puts logout ahead of that.
		assertEquals(List.of("login", "createFloatButton", "showFloatButton"), callsAfterNotice(-11));
		assertEquals(List.of("destoryFloatButton", "login", "createFloatButton", "showFloatButton"),
				callsAfterNotice(0));
		assertEquals(List.of("logout", "destoryFloatButton", "login", "createFloatButton", "showFloatButton"),
				callsAfterNotice(-2));
		// The game's loginCallback is expected to have reached the cocos2djs log.
		assertTrue(logged("cocos2djs", "loginCallback"));
	}
}
