/*
 * Builds parameterized requests to two remote endpoints, one verifying a user's login and one
 * registering a payment order, and hands each to CacheManager together with the caller's
 * CacheResponse. The act field must be set before either request method runs, because both pass it
 * to CacheManager. The other fields are plain holders: the request methods take their values as
 * arguments instead of reading them.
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
	 * Sends uid, token, cid and appKey as parameters. No value is returned; the outcome reaches
	 * response through the CacheManager built here with the stored act.
	 */
	public void sinaSetLoginInfo(String uid,String token,String cid,String appKey,CacheResponse response){
		CacheConfig config4 = new CacheConfig("https://i.game.weibo.cn/appsvc/distsvc/1/user/verify");
		config4.setStrategy(0);
		config4.addParams("cid", cid);
		config4.addParams("token", token);
		config4.addParams("appkey", appKey);
		config4.addParams("uid", uid);
		new CacheManager(act, config4, response);
	}
	
	public void sinaRegisterOrder(String orderId,String token,String uid,String cid,String appkey,String cpext,CacheResponse manager){
		CacheConfig config41 = new CacheConfig("https://i.game.weibo.cn/appsvc/distsvc/1/pay/registerorder");
		config41.setStrategy(0);
		config41.addParams("cid", cid);
		config41.addParams("token", token);
		config41.addParams("appkey", appkey);
		config41.addParams("uid", uid);
		// The orderid parameter is sent empty, while the caller's orderId goes out as cporderid;
		// the log line below prints orderId under both names.
		config41.addParams("orderid", "");
		config41.addParams("cporderid", orderId);
		config41.addParams("cpext", cpext);
		Log.i("pay","&cid="+cid+"&appkey="+appkey+"&uid="+uid+
				"&orderid="+orderId+"&cporderid="+orderId);
		new CacheManager(act, config41, manager);
	}
	
}
