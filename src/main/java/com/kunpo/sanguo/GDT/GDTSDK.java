/*
 * Wraps one reward-video ad for the game's JS. init stores the activity and placement id and
 * starts the ad SDK. initRewardVideo builds the single ad object, whose listener turns each ad
 * callback into an event for the JS. loadVideo and playVideo then drive that object, so the calls
 * must come in the order init, initRewardVideo, then load or play.
 */
package com.kunpo.sanguo.GDT;

import android.app.Activity;

import main.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

import stub.AdService;

// 广点通激励视频
public class GDTSDK {
	private static Activity activity;
	private static String posId;
	private static AdService rewardVideo;

	public static void init(Activity context, String appId, String rewardPosId) {
		activity = context;
		posId = rewardPosId;
		AdService.init(context, appId);
	}

	public static void initRewardVideo() {
		rewardVideo = new AdService(activity, posId, new AdService.Listener() {
			@Override
			public void onLoad() {
				send("videoLoaded");
			}

			@Override
			public void onReward() {
				send("videoReward");
			}

			@Override
			public void onClose() {
				send("videoClose");
			}

			@Override
			public void onError() {
				send("videoError");
			}
		});
	}

	public static void loadVideo() {
		rewardVideo.load();
	}

	public static void playVideo() {
		rewardVideo.show();
	}

	/**
	 * The event name goes both in action and inside data: "videoLoaded" gives
	 * {"action":"videoLoaded","data":{"event":"videoLoaded"}}, which JSBridge.callJS hands on.
	 */
	private static void send(String event) {
		try {
			JSONObject data = new JSONObject();
			data.put("event", event);
			JSONObject json = new JSONObject();
			json.put("action", event);
			json.put("data", data);
			JSBridge.callJS(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
