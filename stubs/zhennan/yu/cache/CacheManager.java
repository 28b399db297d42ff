/*
 * Small working replacement of the zhennan.yu request library (see CacheConfig): sends the request
 * as a form POST off the calling thread and answers on the main thread.
 */
package zhennan.yu.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import zhennan.yu.task.TaskResult;

public class CacheManager {

	public CacheManager(Context context, final CacheConfig config, final CacheResponse response) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object body;
				TaskResult error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(config.url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(form(config.params).getBytes(StandardCharsets.UTF_8));
					}
					int status = conn.getResponseCode();
					try (InputStream in = status == 200 ? conn.getInputStream() : conn.getErrorStream()) {
						body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
					}
					if (status != 200) {
						error = new TaskResult(status, (String) body);
					}
				} catch (IOException e) {
					body = null;
					error = new TaskResult(-1, e.toString());
				}
				final Object answer = body;
				final TaskResult failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							response.doResonse(answer);
						} else {
							response.doError(failure);
						}
					}
				});
			}
		}, "CacheManager").start();
	}

	private static String form(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
