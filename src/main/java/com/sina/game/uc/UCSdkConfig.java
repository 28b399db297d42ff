package com.sina.game.uc;

public class UCSdkConfig {
	// Placeholders: the ids UC gives the game go here.
	public static int cpId = 0;
	public static int gameId = 0;
	public static int serverId = 0;
	public static boolean debugMode = true;
}
