/*
 * Launches the dragonball activity with Robolectric and checks what the launch leads to. This
 * covers the game_enter statistics post, initialisation and login through UCGameSDK, and the
 * no-network dialog with its settings button. It also covers which activity the dialog belongs to
 * after recreation, a failed login result and opening a web page in WebViewActivity.
 */
package com.zalviria.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;

import com.sina.game.SinaGameSdk;
import com.sina.game.nd.ResultUtils;
import com.telvato.dragonballz.uc.R;
import com.telvato.platformJniHelper.PlatformSDKJniHelper;

import cn.uc.gamesdk.UCGameSDK;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import sina.server.SinaServer;

public class DragonballTest extends GameHarness {

	/**
	 * SinaServer is static in GameHarness and keeps requests across tests, so callers compare this
	 * count with one taken before launching.
	 */
	private static long gameEnterLogs() {
		return server.received(SinaServer.STATISTICS_LOG).stream()
				.filter(log -> "game_enter".equals(log.get("event")) && "YOUR_GAME_ID".equals(log.get("id"))).count();
	}

	@Test
	public void startPostsTheGameEnterLogAndLogsInThroughUc() throws Exception {
		long before = gameEnterLogs();
		startAndLogIn();
		assertTrue(logged("UCGameSDK", "initSDK"));
		assertTrue(PlatformSDKJniHelper.isLogin());
		assertEquals(UCGameSDK.defaultSDK().getSid(), PlatformSDKJniHelper.getSession());
		// The post comes from its own thread, so the count is polled rather than read once.
		waitFor("the game-enter log", () -> gameEnterLogs() > before);
	}

	private static void dropNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what APNUtil.isNetworkAvailable reads as no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	@Test
	public void noNetworkAtInitShowsADialogThatOpensSettings() {
		// The network is dropped before launch, so initSDK is expected never to be called.
		dropNetwork();
		dragonball game = start();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(logged("UCGameSDK", "initSDK"));

		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's positive button is expected to start the system Settings screen.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
	}

	@Test
	public void recreatedGameIsTheActivityTheSdkShowsItsDialogOn() {
		ActivityController<dragonball> controller = Robolectric.buildActivity(dragonball.class).setup();
		// The network is dropped only after the first launch, so the dialog comes from the
		// recreated instance. Its context wraps the new activity that controller.get() returns
		// after recreate.
		dropNetwork();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(controller.get(), ((ContextWrapper) ShadowAlertDialog.getLatestDialog().getContext()).getBaseContext());
	}

	@Test
	public void failedLoginCarryingElevenLeavesThePlayerLoggedOut() throws Exception {
		dragonball game = start();
		// The private listener is read by reflection so a login result can be handed to it
		// directly, without going through UCGameSDK.
		Field listener = dragonball.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((SinaGameSdk.SinaSdkListener) listener.get(game)).onLogin(3, ResultUtils.createBuilder()
				.append("code", "12").append("msg", "登陸失敗").append("sid", "uc-sid-11").toJson());
		// Platform 3 with code 12 is expected not to count as logged in, even though the result
		// carries a sid.
		assertFalse(PlatformSDKJniHelper.isLogin());
	}

	@Test
	public void openWebPageShowsThePageInWebViewActivity() {
		dragonball game = start();
		PlatformSDKJniHelper.openWebPage("http://example.org/news");
		shadowOf(Looper.getMainLooper()).idle();
		// The intent openWebPage started is taken after idling and given to a new WebViewActivity.
		// That activity is expected to load exactly this address into its WebView.
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView view = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://example.org/news", shadowOf(view).getLastLoadedUrl());
	}
}
