/*
 * Connects the UC game SDK to the SinaGameSdk listener, so one game activity can initialize, log
 * in, pay and exit through UC while results arrive as SinaGameSdk callbacks. A lazily built
 * singleton holds the current activity and listener. ucInit registers a logout-notify handler and
 * initializes the SDK, reporting through onInit; ucLogin then stores the UC session id as the
 * token and shows the float button. ucPay registers the order with the Sina server first and opens
 * UC payment only when that succeeds. The shared payResultListener keeps the last successful
 * OrderInfo in the info field and reports success or failure when the payment screen closes.
 */
package com.sina.game.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.sina.game.SinaGameRequest;
import com.sina.game.SinaGameSdk;
import com.sina.game.nd.ResultUtils;

import org.json.JSONObject;

import zhennan.yu.cache.CacheResponse;
import zhennan.yu.task.TaskResult;

public class UcSdk extends SinaGameRequest {
	/**
	 * Passed as the first argument of every listener callback in this class, so the receiver can
	 * tell these results come from UC.
	 */
	private static final int TAG = SinaGameSdk.SINA_UC;
	SinaGameSdk.SinaSdkListener listener;
	static UcSdk sdk;
	Activity act;
	private String gameAccountTitle;
	/**
	 * Set by payResultListener when status 0 arrives with an order and read when status -500
	 * closes the payment screen; cleared after a success report so a later exit without a new
	 * order counts as failure.
	 */
	private OrderInfo info;

	private UcSdk(Activity act, SinaGameSdk.SinaSdkListener listener) {
		this.act = act;
		this.listener = listener;
		this.setAct(act);
		// ucPay reads these back through getAppKey and getCid when it registers an order with
		// sinaRegisterOrder.
		this.setAppKey("YOUR_APP_KEY");
		this.setCid("10961001");
	}

	/**
	 * Only the first call builds the instance; a later call with an activity (the game's activity
	 * after it is recreated) hands on that activity and listener, and one with null keeps them.
	 */
	public static UcSdk getInstance(Activity act,
			SinaGameSdk.SinaSdkListener listener) {
		// The outer check skips locking once the instance exists; the inner check under the class
		// lock keeps two first callers from both constructing one.
		if (sdk == null) {
			synchronized (UcSdk.class) {
				if (sdk == null) {
					sdk = new UcSdk(act, listener);
				}
			}
		} else if (act != null) {
			sdk.act = act;
			sdk.listener = listener;
			sdk.setAct(act);
		}
		return sdk;
	}

	public void ucInit() {
		Log.i("wyx", "uc init");
		// Without a network, checkNetwork shows a dialog and returns false, so nothing is
		// initialized and onInit is not called on that path; ucInit has to be called again.
		if (checkNetwork()) {
			try {
				// Registered before initSDK. Code -10 reruns ucInit, -11 reopens login, 0 destroys
				// the float button and then reopens login, and -2 calls ucLogout; other codes are
				// only logged. Login reuses the title from the last ucLogin call, which is null if
				// there was none.
				UCGameSDK.defaultSDK().setLogoutNotifyListener(
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String msg) {
								String s = "游戏接收到用户退出通知。" + msg + statuscode;
								Log.e("UCGameSDK", s);
								if (statuscode == -10) {
									ucInit();
								}
								if (statuscode == -11) {
									ucLogin(gameAccountTitle);
								}
								if (statuscode == 0) {
									ucSdkDestoryFloatButton();
									ucLogin(gameAccountTitle);
								}
								if (statuscode == -2) {
									ucLogout();
								}
							}
						});
			} catch (UCCallbackListenerNullException e1) {

			}

			// Reached even when registering the logout listener threw, so initialization still
			// runs.
			try {
				GameParamInfo gpi = new GameParamInfo();
				gpi.setCpId(UCSdkConfig.cpId);
				gpi.setGameId(UCSdkConfig.gameId);
				gpi.setServerId(UCSdkConfig.serverId);
				gpi.setFeatureSwitch(new FeatureSwitch(true, false));
				// Orientation and login UI style are set before initSDK, which takes the
				// parameters built above.
				UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
				UCGameSDK.defaultSDK()
						.setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
				UCGameSDK.defaultSDK().initSDK(act, UCLogLevel.DEBUG,
						UCSdkConfig.debugMode, gpi,

						new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								Log.e("UCGameSDK",
										"UCGameSDK初始化接口返回数据 msg:" + msg + ",code:"
												+ code + ",debug:"
												+ UCSdkConfig.debugMode + "\n");
								// Only codes 0 and -100 reach the listener; any other init code is
								// logged and produces no onInit call.
								switch (code) {
								// 成功
								case 0:
									listener.onInit(
											TAG,
											ResultUtils.toResultMsg(
													SinaGameSdk.SINA_STATUS_SUCCESS,
													"初始化成功"));
									break;
								// 初始化错误
								case -100:
									listener.onInit(TAG,
											ResultUtils.toResultMsg(
													SinaGameSdk.SINA_STATUS_FAIL,
													"初始化失败"));
									break;
								default:
									break;

								}
							}

						});
			} catch (UCCallbackListenerNullException e1) {
				// Exceptions while setting up are reported with SINA_STATUS_ERROR, unlike
				// SINA_STATUS_FAIL, which is used for init code -100.
				e1.printStackTrace();
				listener.onInit(TAG,
						ResultUtils.toResultMsg(SinaGameSdk.SINA_STATUS_ERROR,
								"初始化异常"));
			} catch (Exception e1) {
				e1.printStackTrace();
				listener.onInit(TAG,
						ResultUtils.toResultMsg(SinaGameSdk.SINA_STATUS_ERROR,
								"初始化异常"));
			}
		}

	}

	public void ucLogin(String gameAccountTitle) {
		// Kept so the logout-notify handler can reopen login with the same title.
		this.gameAccountTitle = gameAccountTitle;
		Log.i("wyx", "uc login");
		// The login call is posted to the UI thread, so ucLogin returns at once and the result
		// comes only through onLogin.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean gameAccountEnable = false;
				try {
					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {

							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code
									+ ",msg=" + msg);
							// The sid becomes the token that ucPay sends to sinaRegisterOrder.
							// Creation and display of the float button are queued on the UI thread
							// in that order, so the button exists before it is shown.
							if (code == 0) {
								String sid = UCGameSDK.defaultSDK().getSid();
								setToken(sid);
								ucSdkCreateFloatButton();
								ucSdkShowFloatButton();
								listener.onLogin(
										TAG,
										ResultUtils
												.createBuilder()
												.append("code",
														"11")
												.append("sid",
														UCGameSDK.defaultSDK()
																.getSid())
												.append("msg", "登陆成功")
												.toJson());
							}
							if (code == -10) {
								listener.onLogin(
										TAG,
										ResultUtils.toResultMsg(
												SinaGameSdk.SINA_STATUS_FAIL, "登陸失敗"));
							}
							// A cancelled login counts as failure only when no token is stored
							// yet. For example, if an earlier login stored a token and a later
							// re-login is cancelled, no onLogin is sent and the earlier session
							// stands.
							if (code == -600) {
								Log.i("wyx", "登陆取消");
								Log.i("wyx", "hasToken=" + (getToken() != null
										&& getToken().length() > 0));
								if (getToken() == null
										|| getToken().length() <= 0) {
									listener.onLogin(
											TAG,
											ResultUtils.toResultMsg(
													SinaGameSdk.SINA_STATUS_FAIL,
													"登陸失敗"));
								}
							}
						}
					};
					if (gameAccountEnable) {
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {
							@Override
							public GameUserLoginResult process(String userName,
									String passWord) {
								GameUserLoginResult galr = new GameUserLoginResult();
								String sid = verifyGameUser(userName, passWord);
								if (sid != null && sid != ""
										&& sid.length() > 0) {
									galr.setLoginResult(0);
									galr.setSid(sid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}
								return galr;
							}
						};
						UCGameSDK.defaultSDK().login(act, loginCallbackListener,
								gameUserLoginHook, UcSdk.this.gameAccountTitle);
					} else {
						UCGameSDK.defaultSDK().login(act, loginCallbackListener);
					}
				} catch (UCCallbackListenerNullException e) {
					// The exception is only printed, so the listener hears nothing about this
					// attempt.
					e.printStackTrace();
				}
			}
		});

	}

	public void ucExit() {
		// Unlike login, this call is not posted to the UI thread. Code -703 is ignored; -702
		// destroys the float button and reports onExit success; other codes do nothing.
		UCGameSDK.defaultSDK().exitSDK(act,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						if (-703 == code) {

						} else if (-702 == code) {
							Log.e("UCGameSDK", "退出SDK");
							ucSdkDestoryFloatButton();
							listener.onExit(
									TAG,
									ResultUtils.toResultMsg(
											SinaGameSdk.SINA_STATUS_SUCCESS, "退出游戏"));
						}
					}
				});

	}

	/**
	 * 创建悬浮按窗
	 */
	public void ucSdkCreateFloatButton() {
		// Called after a successful login; failures to create the button are printed and not
		// reported to the listener.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().createFloatButton(act,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.d("SelectServerActivity`floatButton Callback",
											"statusCode == " + statuscode
													+ "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				} catch (UCFloatButtonCreateException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 显示悬浮按钮窗
	 */
	public void ucSdkShowFloatButton() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().showFloatButton(act, 100, 50, true);
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 销毁悬浮按钮窗
	 */
	public void ucSdkDestoryFloatButton() {
		// Used by ucExit and by logout-notify status 0 before login is reopened.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UCGameSDK.defaultSDK().destoryFloatButton(act);
			}
		});

	}

	/**
	 * 打开用户中心
	 */
	public void ucUserCenter() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					UCGameSDK.defaultSDK().enterUserCenter(act,
							new UCCallbackListener<String>() {
								@Override
								public void callback(int statuscode, String data) {
									Log.d("UCGameSDK", "enterUserCenter statusCode == "
											+ statuscode + "  data == " + data);
								}
							});
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 检测网络，sdk必须要网络
	public boolean checkNetwork() {
		// The dialog does not block, so false is returned at once, before the user picks Settings
		// (opens system settings with request code 0) or Exit (ends the process).
		if (!APNUtil.isNetworkAvailable(act)) {
			AlertDialog.Builder ab = new AlertDialog.Builder(act);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Settings.ACTION_SETTINGS);
							act.startActivityForResult(intent, 0);
						}
					});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
			return false;
		}
		return true;
	}

	private void ucLogout() {
		try {
			// Called for logout-notify status -2; a null-listener exception is dropped.
			UCGameSDK.defaultSDK().logout();
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * 用户名与密码相同时返回固定的sid，否则返回空串
	 */
	private String verifyGameUser(String username, String password) {
		String sid = "";
		if (username.equals(password)) {
			sid = "0c3b8357-2b24-4b2f-97d9-c14ff687bd6d113550";
		}
		return sid;
	}

	public void ucPay(final String orderId, final String customInfo,
			final String role, final String roleName, final String grade,
			final String notifyUrl, final int amount) {
		Log.i("wyx", "uc pay");
		Log.i("pay", "ucPay orderId=" + orderId + " customInfo=" + customInfo
				+ " role=" + role + " roleName=" + roleName + " grade=" + grade
				+ " notifyUrl=" + notifyUrl + " amount=" + amount + " getCid="
				+ this.getCid());
		// Stored so every failure report can carry this order id through getOrderId.
		setOrderId(orderId);
		// UC payment opens only after the Sina server responds to the order registration. The
		// token comes from the last successful login and the uid from the parent request.
		sinaRegisterOrder(orderId, this.getToken(), this.getUid(), this.getCid(),
				this.getAppKey(), customInfo, new CacheResponse() {
					@Override
					public void doResonse(Object response) {
						Log.i("pay", "ucPay response=" + response);
						PaymentInfo pInfo = new PaymentInfo();
						// The caller's custom info and the order id are joined with a bar:
						// customInfo "vip" and orderId "A1" give "vip|A1".
						pInfo.setCustomInfo(customInfo + "|" + orderId);
						pInfo.setServerId(UCSdkConfig.serverId);
						pInfo.setRoleId(role);
						pInfo.setRoleName(roleName);
						pInfo.setGrade(grade);
						pInfo.setNotifyUrl(notifyUrl);
						pInfo.setAmount(amount);
						try {
							// The application context is passed, and every result goes to the
							// shared payResultListener instead of a per-order listener.
							UCGameSDK.defaultSDK().pay(
									act.getApplicationContext(), pInfo,
									payResultListener);
						} catch (UCCallbackListenerNullException e) {
							Log.i("pay", "uc 支付异常");
							String json = ResultUtils.createBuilder()
									.append("code", "12")
									.append("msg", "支付失败")
									.append("orderId", getOrderId()).toJson();
							listener.onPay(TAG, json);
						}

					}

					@Override
					public void doError(TaskResult result) {
						// Registration failure is reported as code 12 with the stored order id,
						// and the UC payment screen never opens.
						Log.i("pay", "uc 新浪服务器注册订单失败");
						String json = ResultUtils.createBuilder()
								.append("code", "12")
								.append("msg", "支付失败")
								.append("orderId", getOrderId()).toJson();
						listener.onPay(TAG, json);
					}

				});
	}

	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		@Override
		public void callback(int statusCode, OrderInfo orderInfo) {
			// Only logged; no payment result is sent for this status.
			if (statusCode == -10) {
				Log.i("pay", "没有初始化就进行登录调用，需要游戏调用SDK初始化方法");
			}

			// A successful order is only remembered here; it is reported when the payment screen
			// closes with -500.
			if ((statusCode == 0) && (orderInfo != null)) {
				info = orderInfo;
			}

			// 充值界面退出，没有订单信息时视为支付失败
			if ((statusCode == -500) && (info == null)) {
				Log.i("wyx", "充值界面退出  exit");
				String json = ResultUtils.createBuilder()
						.append("code", "12")
						.append("msg", "支付失败").append("orderId", getOrderId())
						.toJson();
				listener.onPay(TAG, json);
			} else if ((statusCode == -500) && (info != null)) {
				// The success report carries UC's order id from OrderInfo, while the failure paths
				// carry the Sina order id from getOrderId.
				String ordereId = info.getOrderId();
				float orderAmount = info.getOrderAmount();
				int payWay = info.getPayWay();
				Log.i("wyx", "ordereId =" + ordereId + " orderAmount="
						+ orderAmount + " payWay=" + payWay);
				String payWayName = info.getPayWayName();
				System.out.print(ordereId + "," + orderAmount + "," + payWay
						+ "," + payWayName);
				listener.onPay(
						TAG,
						ResultUtils.createBuilder()
								.append("code", "11")
								.append("msg", "支付成功")
								.append("orderId", ordereId).toJson());
				info = null;
			}
		}
	};

	public void ucCommitData(String roleId, String roleName, String roleLevel,
			String zoneId, String zoneName) {
		Log.i("wyx", "uc ucCommitData");
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId);
			// The extend data's zone name is prefixed with the zone id and "区": zoneId "3" and
			// zoneName "Alpha" give "3区  Alpha". notifyZone gets the bare zone name.
			jsonExData.put("zoneName", zoneId + "区" + "  " + zoneName);
			UCGameSDK.defaultSDK().notifyZone(zoneName, roleId, roleName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Log.i("wyx", "roleId=" + roleId + " roleName=" + roleName
					+ " roleLevel=" + roleLevel + " zoneId=" + zoneId
					+ " zoneName=" + zoneName);
			// Logged only if both SDK calls returned; any exception, from JSON or the SDK, is
			// dropped silently with no log.
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}

	/**
	 * Sends the same "loginGameRole" extend data as ucCommitData, but with fixed values and the
	 * zone id put as a number instead of a string.
	 */
	private void ucSdkSubmitExtendData() {
		try {
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", "R0010");
			jsonExData.put("roleName", "令狐一冲");
			jsonExData.put("roleLevel", "99");
			jsonExData.put("zoneId", 192825);
			jsonExData.put("zoneName", "游戏一区-逍遥谷");
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
			Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
		} catch (Exception e) {
		}
	}

	private void ucSdkNotifyZone() {
		// Unlike ucCommitData, this call catches nothing, so an exception here reaches the caller.
		UCGameSDK.defaultSDK().notifyZone("龙吟虎啸", "111", "傲红尘");
		Log.e("UCGameSDK", "通知SDK用户进入游戏分区功能调用成功");
	}

}
