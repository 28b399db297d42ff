package com.zalviria.db;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.game.SinaGameSdk;
import com.sina.game.uc.UcSdk;

import cn.uc.gamesdk.UCGameSDK;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sina.server.SinaServer;

/** Starts the game as Android's launcher would, against the Sina server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected static SinaServer server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = new SinaServer();
		}
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("https.proxyPort", String.valueOf(server.getTunnelPort()));
		// The facade and UC's SDK live as long as the process; each test is a new launch, so they start afresh.
		clear(SinaGameSdk.class, "sdk");
		clear(UcSdk.class, "sdk");
		clear(UCGameSDK.class, "sdk");
	}

	private static void clear(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	protected static dragonball start() {
		return Robolectric.buildActivity(dragonball.class).setup().get();
	}

	/** Starts the game and waits until UC's automatic login has called the game back. */
	protected static dragonball startAndLogIn() throws InterruptedException {
		dragonball game = start();
		waitFor("loginCallback", () -> logged("cocos2djs", "loginCallback"));
		return game;
	}

	protected static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
