/*
 * Sends each statistics event as a URL-encoded form post from a new thread of its own, so callers
 * return at once and two events may reach the server in either order. Both public entry points
 * lead into post and differ only in the event name they pass. Any HTTP status, error codes
 * included, counts as posted and is logged at info level.
 */
package cn.galvevio.youxi.statisticssdk;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.message.BasicNameValuePair;

/** Posts the game's statistics logs; a log that fails is logged and dropped. */
public class StatClickAgent {
	private static final String TAG = "StatClickAgent";
	// Placeholder: the statistics server's address goes here.
	static final String LOG_URL = "http://YOUR-STAT-HOST/statisticssdk/log";

	public static void postGameEnterLog(Context context, String uid, String gameId) {
		post("game_enter", uid, gameId);
	}

	public static void onLoginSuccess(Context context, String uid, String id) {
		post("login_success", uid, id);
	}

	/**
	 * event, uid and id are final because the anonymous Runnable reads them after post has
	 * returned; they become the form fields of the same names.
	 */
	private static void post(final String event, final String uid, final String id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DefaultHttpClient client = new DefaultHttpClient();
				client.setHttpRequestRetryHandler(new RequestRetryHandler());
				// Routing through ProxySelector.getDefault() means the JVM's http.proxyHost and
				// http.proxyPort settings, when set, decide where the request really goes.
				client.setRoutePlanner(new ProxySelectorRoutePlanner(
						client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
				try {
					List<NameValuePair> form = new ArrayList<NameValuePair>();
					form.add(new BasicNameValuePair("event", event));
					form.add(new BasicNameValuePair("uid", uid));
					form.add(new BasicNameValuePair("id", id));
					HttpPost request = new HttpPost(LOG_URL);
					request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
					HttpResponse response = client.execute(request);
					Log.i(TAG, event + " posted: " + response.getStatusLine().getStatusCode());
				} catch (IOException e) {
					Log.w(TAG, event + " not posted: " + e);
				} finally {
					// Runs after success and after an IOException alike, releasing the connections
					// of the client this thread built for itself.
					client.getConnectionManager().shutdown();
				}
			}
		}, TAG).start();
	}
}
