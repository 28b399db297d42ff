/*
 * Calls sinaSetLoginInfo against the SinaServer set up by GameHarness and waits for either
 * callback. It expects the success answer to be JSON that echoes the uid and cid it was given.
 */
package com.sina.game;

import static org.junit.Assert.assertEquals;

import com.zalviria.db.GameHarness;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;

import zhennan.yu.cache.CacheResponse;
import zhennan.yu.task.TaskResult;

public class SinaGameRequestTest extends GameHarness {

	@Test
	public void loginInfoCheckHandsTheServerAnswerBack() throws Exception {
		final AtomicReference<Object> answer = new AtomicReference<Object>();
		new SinaGameRequest().sinaSetLoginInfo("u7", "tok", "10961001", "YOUR_APP_KEY", new CacheResponse() {
			@Override
			public void doResonse(Object response) {
				answer.set(response);
			}

			@Override
			public void doError(TaskResult result) {
				answer.set(result);
			}
		});
		// An error callback stores a TaskResult, so that case fails at the String cast below
		// rather than at the assertions.
		waitFor("the server's answer", () -> answer.get() != null);
		JSONObject json = new JSONObject((String) answer.get());
		assertEquals("u7", json.getString("uid"));
		assertEquals("10961001", json.getString("cid"));
	}
}
