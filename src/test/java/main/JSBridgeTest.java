package main;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.kunpo.sanguo.TapTapSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Each job called as the game's JS calls it. Static state outlives a test: each uses its own users. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLog.clear();
	}

	/** Runs what the calls posted, then gives the lines logged under the tag. */
	private static List<String> log(String tag) {
		// Idling the main looper runs the work the bridge posted; tests call log only for this
		// when they don't need the lines.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	private static String js(String json) {
		return "window.callJs&&window.callJs('" + json + "')";
	}

	private static String event(String name) {
		return js("{\"action\":\"" + name + "\",\"data\":{\"event\":\"" + name + "\"}}");
	}

	private static String anti(String code) {
		return js("{\"action\":\"taptapAnti\",\"data\":\"" + code + "\"}");
	}

	// the bridge's own jobs

	@Test
	public void getChannel() {
		JSBridge.getChannel();
		assertEquals(List.of(js("{\"action\":\"getChannel\",\"data\":{\"Channel\":\"taptap\"}}")), log("ConchJNI"));
	}

	@Test
	public void uiLogEscapesQuotesAndBackslashes() {
		JSBridge.uiLog("a'b\\c");
		// In the input a'b\c, the quote gets one backslash for the JS single-quoted string. The
		// backslash becomes four: doubled for JSON, then doubled again for the JS string.
		assertEquals(List.of(js("{\"action\":\"uiLog\",\"data\":\"a\\'b\\\\\\\\c\"}")), log("ConchJNI"));
	}

	@Test
	public void openUrlStartsAView() {
		JSBridge.openUrl("https://example.com/a");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/a", intent.getDataString());
	}

	@Test
	public void payViewOpensOnceAndClosesOnce() throws InterruptedException {
		JSBridge.openPay("https://pay.example/1");
		JSBridge.openPay("https://pay.example/2");
		// Read only to run the posted work. Since the log accumulates, the later check shows that
		// openPay itself sent nothing to the JS.
		log("ConchJNI");
		WebView view = JSBridge.webView;
		assertSame(activity.getWindow().getDecorView(), view.getParent());
		// The second openPay is ignored while the first view is open.
		assertEquals("https://pay.example/1", shadowOf(view).getLastLoadedUrl());
		assertEquals("http://referer.example", shadowOf(view).getLastAdditionalHttpHeaders().get("Referer"));
		// The JS calls checkWebView from its own thread.
		Thread bridge = new Thread(() -> { JSBridge.checkWebView(); JSBridge.checkWebView(); });
		bridge.start();
		bridge.join();
		// Two checkWebView calls give one checkSumRech, and the view is detached; the second call
		// finds no view to close.
		assertEquals(List.of(event("checkSumRech")), log("ConchJNI"));
		assertNull(view.getParent());
	}

	@Test
	public void checkPermissionCompletesOnTheAnswerOrAtOnce() {
		String[] permissions = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE};
		JSBridge.checkPermission();
		assertEquals(List.of(), log("ConchJNI"));
		assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
		// An all-zero array means every permission was granted, since PERMISSION_GRANTED is 0.
		activity.onRequestPermissionsResult(100, permissions, new int[3]);
		assertEquals(List.of(event("checkPermissionComplete")), log("ConchJNI"));

		shadowOf(activity.getApplication()).grantPermissions(permissions);
		JSBridge.checkPermission();
		// Two entries are expected because the first one is still in the log. This time the
		// permissions are already granted, so the event comes at once, with no request.
		assertEquals(List.of(event("checkPermissionComplete"), event("checkPermissionComplete")), log("ConchJNI"));
	}

	@Test
	public void hideSplash() {
		assertTrue(activity.splash.isShown());
		JSBridge.hideSplash();
		log("ConchJNI");
		assertFalse(activity.splash.isShown());
	}

	// anti-addiction and analytics

	@Test
	public void loginAntReachesBothServices() {
		JSBridge.loginAnt("u1");
		assertEquals(List.of("login u1"), log("AntiAddiction"));
		assertEquals(List.of("login u1"), log("ThinkingAnalytics"));
	}

	@Test
	public void realNameIsVerifiedAfterAPassingAuthIdentity() {
		JSBridge.checkRealName("u2");
		JSBridge.authIdentity("u2,Li Lei,110101199001011234");
		JSBridge.checkRealName("u2");
		// Unverified gives 1000, and a passing authIdentity gives 1200. The string is split at
		// commas into user, name and ID card. After that, the check gives 500.
		assertEquals(List.of(anti("1000"), anti("1200"), anti("500")), log("ConchJNI"));
	}

	@Test
	public void authIdentityWithAnEmptyNameFails() {
		JSBridge.authIdentity("u3,,110101199001011234");
		JSBridge.checkRealName("u3");
		// An empty name gives 1100 and leaves u3 unverified, so the check gives 1000.
		assertEquals(List.of(anti("1100"), anti("1000")), log("ConchJNI"));
	}

	@Test
	public void checkPayLimitCountsReportedPayments() {
		JSBridge.loginAnt("u4");
		JSBridge.checkPayLimit("150");
		JSBridge.paySuccess("150");
		JSBridge.checkPayLimit("50.01");
		// Yuan become cents. 0 + 15000 <= 20000 gives 1500; after paying 15000, adding 5001 makes
		// 20001, which is over the limit, so the answer is 1510.
		assertEquals(List.of(anti("1500"), anti("1510")), log("ConchJNI"));
	}

	@Test
	public void yuanAreRoundedToCents() {
		JSBridge.checkPayLimit("2.10");
		JSBridge.paySuccess("1.05");
		assertEquals(List.of("checkPayLimit 210", "paySuccess 105"), log("AntiAddiction"));
	}

	@Test
	public void taptapAntiBeforeAnyAnswerSendsZero() {
		// Reset because antiResult is static and other tests leave codes in it; an empty result is
		// sent as "0".
		TapTapSDK.antiResult = "";
		JSBridge.taptapAnti();
		assertEquals(List.of(anti("0")), log("ConchJNI"));
	}

	@Test
	public void track() {
		JSBridge.track("{\"eventName\":\"level_up\",\"data\":{\"level\":3}}");
		assertEquals(List.of("track level_up {\"level\":3}"), log("ThinkingAnalytics"));
	}

	@Test
	public void setPropertyByType() {
		for (int type = 1; type <= 4; type++) {
			JSBridge.setProperty("{\"type\":" + type + ",\"data\":{\"vip\":1}}");
		}
		// Type 4 reaches no call, so there are three lines for four calls.
		assertEquals(List.of("user_set {\"vip\":1}", "user_setOnce {\"vip\":1}", "user_add {\"vip\":1}"), log("ThinkingAnalytics"));
	}

	// WeChat and GDT

	@Test
	public void wxLoginGivesANewCodeEachTime() {
		JSBridge.wxLogin();
		JSBridge.wxLogin();
		List<String> sent = log("ConchJNI");
		assertEquals(2, sent.size());
		// Dropping the closing "')" leaves the prefix up to the code's opening quote. Each code is
		// a new random UUID, so the two lines differ.
		assertTrue(sent.get(0).startsWith(js("{\"action\":\"getWXOpenID\",\"data\":{\"code\":\"").replace("')", "")));
		assertNotEquals(sent.get(0), sent.get(1));
	}

	@Test
	public void wxShare() {
		JSBridge.wxShare("Title,Text,https://example.com");
		assertEquals(List.of("share to chat: Title | Text | https://example.com"), log("WeChat"));
	}

	@Test
	public void rewardVideoLoadsAndPlays() {
		JSBridge.initSDK();
		JSBridge.loadVideo();
		JSBridge.playVideo();
		assertEquals(List.of(event("videoLoaded"), event("videoReward"), event("videoClose")), log("ConchJNI"));
	}

	@Test
	public void playVideoWithNothingLoadedFails() {
		JSBridge.initSDK();
		JSBridge.playVideo();
		// After initSDK nothing has been loaded, so show answers videoError.
		assertEquals(List.of(event("videoError")), log("ConchJNI"));
	}

	@Test
	public void startApp() {
		JSBridge.startApp();
		assertEquals(List.of("START_APP {}"), log("GDTAction"));
	}

	@Test
	public void payLogAction() {
		String pay = "{\"type\":\"gem\",\"name\":\"60 gems\",\"id\":\"g60\",\"number\":1,\"channel\":\"wx\",\"currency\":\"CNY\",\"value\":600,\"success\":true}";
		JSBridge.payLogAction(pay);
		// The logged text equals the input only because GDTSDKAction puts the keys in this order
		// and Android's JSONObject keeps insertion order.
		assertEquals(List.of("PURCHASE " + pay), log("GDTAction"));
	}
}
