/*
 * Drives PlatformSDKJniHelper.charge through to the game's payCallback. It checks the order
 * registration that SinaServer receives, what UCGameSDK is asked to pay and the "pay" log, for an
 * unpaid payment, a paid one and one made after a cancelled login.
 */
package com.telvato.platformJniHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalviria.db.GameHarness;

import cn.uc.gamesdk.UCGameSDK;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import sina.server.SinaServer;

public class ChargeTest extends GameHarness {

	/**
	 * Counting registrations first makes the wait end on this call's own request, not on one from
	 * an earlier charge; the newest params are then returned.
	 */
	private static Map<String, String> charge(String orderId) throws InterruptedException {
		int before = server.received(SinaServer.REGISTER_ORDER).size();
		PlatformSDKJniHelper.charge(orderId, "p1", "Gems", 6.0, 1, "60 gems", "b7", "30", "Kai");
		waitFor("the order registration", () -> server.received(SinaServer.REGISTER_ORDER).size() > before);
		List<Map<String, String>> orders = server.received(SinaServer.REGISTER_ORDER);
		return orders.get(orders.size() - 1);
	}

	@Test
	public void unpaidPaymentReachesTheGameAfterTheOrderIsRegistered() throws Exception {
		startAndLogIn();
		Map<String, String> order = charge("1001");
		assertEquals("10961001", order.get("cid"));
		assertEquals("YOUR_APP_KEY", order.get("appkey"));
		assertEquals(UCGameSDK.defaultSDK().getSid(), order.get("token"));
		assertEquals("1001", order.get("cporderid"));
		// cpext is expected to be the order id and the seventh argument, b7, joined by |.
		assertEquals("1001|b7", order.get("cpext"));
		waitFor("payCallback", () -> logged("cocos2djs", "payCallback 1001"));
		// The customInfo UCGameSDK receives has the order id added once more after the cpext.
		assertTrue(logged("UCGameSDK", "customInfo=1001|b7|1001"));
		assertTrue(logged("pay", "pay faild orderId = 1001"));
	}

	@Test
	public void paidPaymentReachesTheGameWithUcOrderId() throws Exception {
		startAndLogIn();
		// With the next payment marked paid, the callback carries UCGameSDK's order id uc-order-1
		// instead of the game's 1002.
		UCGameSDK.defaultSDK().markNextPaymentPaid();
		charge("1002");
		waitFor("payCallback", () -> logged("cocos2djs", "payCallback uc-order-1"));
		assertTrue(logged("pay", "pay sueecss orderId = uc-order-1"));
	}

	@Test
	public void chargeBeforeLoginIsRefusedByTheServer() throws Exception {
		// With the first login cancelled, no sid exists, so the registration goes without a token.
		// SinaServer refuses it, and UCGameSDK's pay is expected never to be called.
		UCGameSDK.defaultSDK().cancelNextLogin();
		startAndLogIn();
		assertFalse(charge("1003").containsKey("token"));
		waitFor("payCallback", () -> logged("cocos2djs", "payCallback 1003"));
		assertTrue(logged("pay", "pay faild orderId = 1003"));
		assertFalse(logged("UCGameSDK", "pay "));
	}
}
