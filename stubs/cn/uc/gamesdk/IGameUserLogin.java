/* Plain stand-in for a type of UC's game SDK (see UCGameSDK). */
package cn.uc.gamesdk;

public interface IGameUserLogin {
	GameUserLoginResult process(String userName, String passWord);
}
