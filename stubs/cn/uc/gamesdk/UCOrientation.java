/* Plain stand-in for a type of UC's game SDK (see UCGameSDK). */
package cn.uc.gamesdk;

public enum UCOrientation {
	PORTRAIT
}
