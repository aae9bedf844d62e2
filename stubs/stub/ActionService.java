// Stand-in for the GDT conversion-action SDK, which can't be had here: it only logs each action.
package stub;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class ActionService {
	private static final String TAG = "GDTAction";

	public static void init(Context context, String userActionSetId, String appSecretKey) {
		Log.d(TAG, "init " + userActionSetId);
	}

	public static void logAction(String type, JSONObject params) {
		Log.d(TAG, type + " " + params);
	}
}
