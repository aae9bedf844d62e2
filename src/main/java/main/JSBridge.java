/*
 * Exposes static entry points that the game script calls into, and sends results back as JSON
 * messages that callJS runs as window.callJs(...) in the Conch engine. Most entry points post
 * their work to a main-looper Handler, so SDK calls run on the UI thread. A few, such as openUrl,
 * showTip and the JSON senders, do their own work on the calling thread. Shared static state ties
 * it together: mMainActivity must be set before any call, and webView plus isWinOpen track the
 * single payment WebView that openPay opens and checkWebView closes.
 */
package main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.kunpo.sanguo.GDT.GDTSDK;
import com.kunpo.sanguo.GDT.GDTSDKAction;
import com.kunpo.sanguo.R;
import com.kunpo.sanguo.TA.TASDK;
import com.kunpo.sanguo.TapTapSDK;
import com.kunpo.sanguo.WXOpenSDK;

import java.util.HashMap;
import java.util.Map;

import layaair.game.browser.ConchJNI;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
	private static final String TAG = "JSBridge";
	/**
	 * Bound to the main looper, so every posted Runnable runs on the UI thread in posting order.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	/**
	 * Must be assigned before any method here is called; hideSplash also requires it to be a
	 * MainActivity, or the cast throws.
	 */
	public static Activity mMainActivity = null;
	public static WebView webView = null;
	/**
	 * True from the moment openPay is called until checkWebView removes the WebView; volatile
	 * because openPay reads and writes it on the caller's thread while checkWebView writes it on
	 * the UI thread.
	 */
	public static volatile boolean isWinOpen = false;

	public JSBridge() {

	}

	public static void hideSplash() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				((MainActivity) mMainActivity).splash.setVisibility(View.GONE);
			}
		});
	}

	// 退出游戏
	public static void exit() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Ends the whole process with status 0, after any Runnables posted before this one
				// have run.
				System.exit(0);
			}
		});
	}

	// 用户微信授权登录
	public static void wxLogin() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				WXOpenSDK.login();
			}
		});
	}

	// 玩家微信分享
	public static void wxShare(final String data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Echoes the raw argument back to the script as a uiLog message before splitting
				// it.
				uiLog(data);
				// Expects at least three comma-separated parts, passed in order as the three share
				// arguments; fewer parts throw ArrayIndexOutOfBoundsException on the UI thread,
				// parts after the third are ignored, and so no value may contain a comma.
				String[] arr = data.split(",");
				WXOpenSDK.share(arr[0], arr[1], arr[2]);
			}
		});
	}

	// 用户登录 TapTap 与 TA
	public static void loginAnt(final String openID) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// The same openID logs the user into TapTap first, then TA.
				TapTapSDK.login(openID);
				TASDK.login(openID);
			}
		});
	}

	// 检查用户实名
	public static void checkRealName(final String openID) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				TapTapSDK.checkRealName(openID);
			}
		});
	}

	// 将防沉迷结果回传给 JS
	public static void taptapAnti() {
		try {
			JSONObject json = new JSONObject();
			json.put("action", "taptapAnti");
			// An empty result is reported as "0", so the script gets a non-empty data field in
			// that case.
			if ("".equals(TapTapSDK.antiResult)) {
				json.put("data", "0");
			} else {
				json.put("data", TapTapSDK.antiResult);
			}
			callJS(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 用户实名认证
	public static void authIdentity(final String data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Same three-part comma format as wxShare, with each part passed by position.
				String[] arr = data.split(",");
				TapTapSDK.authIdentity(arr[0], arr[1], arr[2]);
			}
		});
	}

	// 用户充值查看是否达到限定额度
	public static void checkPayLimit(final String data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Turns a yuan string into an integer cent count, for example "12.5" becomes 1250.
				// Rounds to the nearest cent, so "2.10" becomes 210.
				int value = Math.round(Float.parseFloat(data) * 100.0F);
				TapTapSDK.checkPayLimit(value);
			}
		});
	}

	// 充值成功，上报充值金额
	public static void paySuccess(final String data) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Same yuan-to-cents conversion as checkPayLimit, for example "6" becomes 600; a
				// non-numeric string throws NumberFormatException on the UI thread.
				int value = Math.round(Float.parseFloat(data) * 100.0F);
				TapTapSDK.paySuccess(value);
			}
		});
	}

	// loadVideo
	public static void loadVideo() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				GDTSDK.loadVideo();
			}
		});
	}

	// playVideo
	public static void playVideo() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				GDTSDK.playVideo();
			}
		});
	}

	// 广点通初始化
	public static void initSDK() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// App and ad IDs come from string resources; reward video setup runs after
				// GDTSDK.init inside the same Runnable.
				GDTSDK.init(mMainActivity, mMainActivity.getString(R.string.APP_ID), mMainActivity.getString(R.string.ads_reward));
				GDTSDK.initRewardVideo();
				GDTSDKAction.init(mMainActivity, mMainActivity.getString(R.string.user_action_set_id), mMainActivity.getString(R.string.AppSecretKey));
			}
		});
	}

	// 广点通事件
	public static void startApp() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				GDTSDKAction.startApp();
			}
		});
	}

	// 检查是否关闭了Webview
	public static void checkWebView() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// Does nothing when no payment WebView is open, so repeated calls send no second
				// message.
				if (webView != null) {
					// Cleared before the message is built, so openPay can open a new window even
					// if building the message fails.
					isWinOpen = false;
					// Removes the view from the decor view, the same parent openPay added it to.
					FrameLayout contentParent = (FrameLayout) mMainActivity.getWindow().getDecorView();
					contentParent.removeView(webView);
					webView = null;
					try {
						JSONObject json = new JSONObject();
						// Tells the script the window closed, using a checkSumRech action whose
						// data holds event checkSumRech.
						json.put("action", "checkSumRech");
						JSONObject data = new JSONObject();
						data.put("event", "checkSumRech");
						json.put("data", data);
						callJS(json);
					}
					catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
		});
	}

	// 调用浏览器
	public static void openUrl(String url) {
		// Runs on the caller's thread and hands the URL to whatever app handles ACTION_VIEW;
		// nothing catches the exception thrown when no app can open it.
		Intent action = new Intent(Intent.ACTION_VIEW);
		action.setData(Uri.parse(url));
		mMainActivity.startActivity(action);
	}

	// 打开充值地址
	public static void openPay(final String url) {
		// Allows one payment window at a time: while isWinOpen is true further calls return at
		// once, until checkWebView resets it.
		if (isWinOpen) {
			return ;
		}
		isWinOpen = true;
		// The decor view is fetched on the caller's thread and captured for the UI-thread
		// Runnable.
		final FrameLayout contentParent = (FrameLayout) mMainActivity.getWindow().getDecorView();
		mMainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView = new WebView(mMainActivity);
				WebSettings settings = webView.getSettings();

				settings.setJavaScriptEnabled(true);
				settings.setDefaultTextEncodingName("UTF-8");

				// No cache, so each payment page is fetched from the network every time.
				settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

				settings.setJavaScriptCanOpenWindowsAutomatically(true);

				webView.setWebChromeClient(new WebChromeClient());

				Map<String, String> urlHeader = new HashMap<String, String>();
				urlHeader.put("Referer", "http://referer.example");

				webView.loadUrl(url, urlHeader);

				FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				// Added as a full-size child of the decor view, so it covers the game view.
				contentParent.addView(webView, lParams);

				// Installed after loadUrl and addView, so the first load starts before this client
				// is set.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						if (url.startsWith("weixin://")) {
							try {
								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								mMainActivity.startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(mMainActivity, "未安装微信应用", Toast.LENGTH_SHORT).show();
							}

							return true;
						}

						// Other URLs load in this same WebView with an empty header map, so the
						// Referer header is sent only with the first page.
						view.loadUrl(url, new HashMap<String, String>());
						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
					}

					@Override
					public void onPageStarted(WebView view, String url, Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
					}

					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description, failingUrl);
					}	
				});
			}
		});
	}

	// 获取渠道
	public static void getChannel() {
		try {
			JSONObject json = new JSONObject();
			json.put("action", "getChannel");
			JSONObject data = new JSONObject();
			// The channel name comes from the string resource R.string.channel.
			data.put("Channel", mMainActivity.getString(R.string.channel));
			json.put("data", data);
			callJS(json);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}


	// log
	public static void uiLog(String data) {
		try {
			JSONObject json = new JSONObject();
			json.put("action", "uiLog");
			json.put("data", data);
			callJS(json);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}

	// 获取OpenID
	public static void getWXOpenID(String code) {
		try {
			JSONObject json = new JSONObject();
			json.put("action", "getWXOpenID");
			JSONObject data = new JSONObject();
			// The code reaches the script as data.code in a getWXOpenID message.
			data.put("code", code);
			json.put("data", data);
			callJS(json);
		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}

	// 直接结束进程
	public static void showTip(final String data) {
		// Ends the process at once with status 1 on the caller's thread; data is not used.
		System.exit(1);
	}

	// 支付的日志
	public static void payLogAction(String jsonStr) {
		try {
			// Every listed key must be present with the right type; malformed JSON or a missing
			// key throws, the catch ignores it, and nothing is logged.
			JSONObject jsonObject = new JSONObject(jsonStr);
			GDTSDKAction.payLogAction(jsonObject.getString("type"),
				jsonObject.getString("name"), jsonObject.getString("id"),
				jsonObject.getInt("number"), jsonObject.getString("channel"),
				jsonObject.getString("currency"), jsonObject.getInt("value"),
				jsonObject.getBoolean("success"));
		} catch (Exception e) {

		}
	}

	//上传事件
	public static void track(String jsonStr) {
		try {
			// Expects an object with a string eventName and an object data; any parse failure is
			// ignored and no event is sent.
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject data = jsonObject.getJSONObject("data");
			String eventName = jsonObject.getString("eventName");
			TASDK.track(eventName, data);
		} catch (Exception e) {
		}
	}

	//设置事件
	public static void setProperty(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject data = jsonObject.getJSONObject("data");
			// type must be an int; failures are ignored as in track.
			int type = jsonObject.getInt("type");
			TASDK.setProperty(type, data);
		} catch (Exception e) {
		}
	}



	// 检测系统权限
	public static void checkPermission() {
		// Runs on the caller's thread; the singleton keeps the first Activity it was given.
		Permissions.getInstance(mMainActivity).initPermission();
	}

	// 权限检测完成
	public static void checkPermissionComplete() {
		try {
			JSONObject json = new JSONObject();
			json.put("action", "checkPermissionComplete");
			JSONObject data = new JSONObject();
			data.put("event", "checkPermissionComplete");
			json.put("data", data);
			callJS(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void callJS(final JSONObject json) {
		// Logs only the action name, not the payload.
		Log.d(TAG, "window.callJs&&window.callJs action=" + json.optString("action"));
		// Backslashes are doubled before quotes are escaped, or the backslash added for each quote
		// would be doubled too; for example a'b becomes a\'b. The callJs&& guard makes the script
		// do nothing while window.callJs is undefined.
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				// 转义反斜杠和单引号，使 JSON 文本能安全放入 JS 单引号字符串
				ConchJNI.RunJS("window.callJs&&window.callJs('" + json.toString().replace("\\", "\\\\").replace("'", "\\'") + "')");
			}
		});
	}
}
