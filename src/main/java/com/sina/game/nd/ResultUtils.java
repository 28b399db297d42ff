/*
 * Builds small JSON strings one key at a time; toResultMsg(0, "ok") gives an object whose code is
 * the string "0", not a number, and whose msg is "ok".
 */
package com.sina.game.nd;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtils {

	public static String toResultMsg(int code, String msg) {
		return createBuilder().append("code", String.valueOf(code))
				.append("msg", msg).toJson();
	}

	public static Builder createBuilder() {
		return new Builder();
	}

	public static class Builder {
		private final JSONObject json = new JSONObject();

		/**
		 * A JSONException from put is printed and swallowed, so that key is left out and the chain
		 * goes on.
		 */
		public Builder append(String key, String value) {
			try {
				json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		public String toJson() {
			return json.toString();
		}
	}
}
