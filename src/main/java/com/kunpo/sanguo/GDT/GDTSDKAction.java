/*
 * Reports conversion actions to the GDT action service. init passes the set id and key through,
 * and startApp logs START_APP with empty parameters. payLogAction packs its eight arguments into
 * one JSON object, in a fixed key order, and logs it as PURCHASE; if building the object fails,
 * the trace is printed and nothing is logged.
 */
package com.kunpo.sanguo.GDT;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import stub.ActionService;

// 广点通转化行为上报
public class GDTSDKAction {
	public static void init(Context context, String userActionSetId, String appSecretKey) {
		ActionService.init(context, userActionSetId, appSecretKey);
	}

	public static void startApp() {
		ActionService.logAction("START_APP", new JSONObject());
	}

	public static void payLogAction(String type, String name, String id, int number, String channel, String currency, int value, boolean success) {
		try {
			ActionService.logAction("PURCHASE", new JSONObject().put("type", type).put("name", name).put("id", id)
					.put("number", number).put("channel", channel).put("currency", currency)
					.put("value", value).put("success", success));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
