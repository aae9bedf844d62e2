// Stand-in for the ThinkingAnalytics SDK and its server, which can't be had here: it only logs each call.
package stub;

import android.util.Log;

import org.json.JSONObject;

public class AnalyticsService {
	private static final String TAG = "ThinkingAnalytics";

	public void login(String accountId) {
		Log.d(TAG, "login " + accountId);
	}

	public void track(String eventName, JSONObject properties) {
		Log.d(TAG, "track " + eventName + " " + properties);
	}

	public void user_set(JSONObject properties) {
		Log.d(TAG, "user_set " + properties);
	}

	/**
	 * Nothing is stored here, so no first value is kept the way ThinkingAnalytics' user_setOnce
	 * keeps one.
	 */
	public void user_setOnce(JSONObject properties) {
		Log.d(TAG, "user_setOnce " + properties);
	}

	/**
	 * Only logs. ThinkingAnalytics' user_add adds the numbers to the stored values, but no totals
	 * exist here.
	 */
	public void user_add(JSONObject properties) {
		Log.d(TAG, "user_add " + properties);
	}
}
