package com.zalviria.db;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app with Robolectric as the Android host, as Android's launcher would, and prints the
 * Android log until the game is called back: mvn test -Dtest=Launcher (not run by a plain mvn test).
 */
public class Launcher extends GameHarness {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		start();
		waitFor("the game to be called back", () -> logged("cocos2djs", "loginCallback"));
	}
}
