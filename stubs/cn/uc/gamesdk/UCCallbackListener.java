/* Plain stand-in for a type of UC's game SDK (see UCGameSDK). */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
