/*
 * Lets callers chain reads through nested objects without null checks, since each reader accepts a
 * null object.
 */
package com.brinedor.json;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of JSON members: each returns null where the object or the member is absent.
 */
public class JsonUtil {

	public static String getString(JSONObject obj, String name) {
		// A missing member and JSON null both give null; a number comes back as text, e.g. 7 as
		// "7".
		return obj == null || obj.isNull(name) ? null : obj.optString(name);
	}

	public static JSONObject getJSONObject(JSONObject obj, String name) {
		return obj == null ? null : obj.optJSONObject(name);
	}

	public static JSONArray getJSONArray(JSONObject obj, String name) {
		return obj == null ? null : obj.optJSONArray(name);
	}
}
