/*
 * Forwards the game's analytics calls to one AnalyticsService shared by all callers: login sets
 * the account, track logs a named event, and setProperty chooses the user-property call by number.
 */
package com.kunpo.sanguo.TA;

import org.json.JSONObject;

import stub.AnalyticsService;

// TA 数据上报
public class TASDK {
	private static final AnalyticsService instance = new AnalyticsService();

	public static void login(String openID) {
		instance.login(openID);
	}

	public static void track(String eventName, JSONObject data) {
		instance.track(eventName, data);
	}

	// 1 user_set, 2 user_setOnce, 3 user_add; other types do nothing
	public static void setProperty(int type, JSONObject data) {
		switch (type) {
			case 1: instance.user_set(data); break;
			case 2: instance.user_setOnce(data); break;
			case 3: instance.user_add(data); break;
		}
	}
}
