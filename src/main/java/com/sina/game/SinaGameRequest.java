/*
 * Sends a game player's login check and payment-order registration to Weibo game service
 * endpoints. Each request method puts its arguments into a CacheConfig as named parameters and
 * passes it, with the stored Activity and the caller's CacheResponse, to a new CacheManager.
 * setAct must be called before either request method.
 */
package com.sina.game;

import android.app.Activity;
import android.util.Log;

import zhennan.yu.cache.CacheConfig;
import zhennan.yu.cache.CacheManager;
import zhennan.yu.cache.CacheResponse;

public class SinaGameRequest {
	
	public String cid;
	public String uid;
	public String token;
	public String orderId;
	public String appKey = "YOUR_APP_KEY";
	/**
	 * Passed to every CacheManager; both request methods read this field rather than taking an
	 * Activity argument.
	 */
	public Activity act;
	
	

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	
	public Activity getAct() {
		return act;
	}

	public void setAct(Activity act) {
		this.act = act;
	}

	/**
	 * Uses its arguments, not the cid, uid, token or appKey fields, as the verify request's
	 * parameters, so the setters have no effect on this call.
	 */
	public void sinaSetLoginInfo(String uid,String token,String cid,String appKey,CacheResponse response){
		CacheConfig config = new CacheConfig("https://i.game.weibo.cn/appsvc/distsvc/1/user/verify");
		config.setStrategy(0);
		config.addParams("cid", cid);
		config.addParams("token", token);
		config.addParams("appkey", appKey);
		config.addParams("uid", uid);
		new CacheManager(act, config, response);
	}
	
	/**
	 * Sends the caller's orderId as cporderid, alongside cpext and the account parameters.
	 */
	public void sinaRegisterOrder(String orderId,String token,String uid,String cid,String appkey,String cpext,CacheResponse response){
		CacheConfig config = new CacheConfig("https://i.game.weibo.cn/appsvc/distsvc/1/pay/registerorder");
		config.setStrategy(0);
		config.addParams("cid", cid);
		config.addParams("token", token);
		config.addParams("appkey", appkey);
		config.addParams("uid", uid);
		config.addParams("orderid", "");
		config.addParams("cporderid", orderId);
		config.addParams("cpext", cpext);
		Log.i("pay","&cid="+cid+"&appkey="+appkey+"&uid="+uid+
				"&orderid="+orderId+"&cporderid="+orderId);
		new CacheManager(act, config, response);
	}
	
}
