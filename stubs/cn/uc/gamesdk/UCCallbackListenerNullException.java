/* Plain stand-in for a type of UC's game SDK (see UCGameSDK). */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
