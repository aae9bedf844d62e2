/*
 * Asks WeChat to sign in with the user-info scope, passes the one-time code it returns to
 * JSBridge.getWXOpenID, and shares web pages to WeChat.
 */
package com.kunpo.sanguo;

import main.JSBridge;
import stub.WeChatApp;

// 微信登录与分享
public class WXOpenSDK {
	public static void login() {
		WeChatApp.login("snsapi_userinfo", new WeChatApp.Callback() {
			@Override
			public void onCode(String code) {
				JSBridge.getWXOpenID(code);
			}
		});
	}

	public static void share(String title, String description, String url) {
		WeChatApp.shareWebPage(title, description, url);
	}
}
