// Stand-in for the GDT ad SDK, which can't be had here: a reward video that must be loaded before each show.
package stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AdService {
	public interface Listener {
		void onLoad();
		void onReward();
		void onClose();
		void onError();
	}

	private static final String TAG = "GDTAd";
	private final Listener listener;
	private boolean ready;

	public static void init(Context context, String appId) {
		Log.d(TAG, "init " + appId);
	}

	public AdService(Activity activity, String placementId, Listener listener) {
		Log.d(TAG, "reward video " + placementId);
		this.listener = listener;
	}

	public void load() {
		Log.d(TAG, "load");
		ready = true;
		// Loading succeeds at once and never fails, unlike the GDT SDK, which fetches the ad over
		// the network and may answer with an error.
		listener.onLoad();
	}

	public void show() {
		if (!ready) {
			Log.d(TAG, "show failed: not loaded");
			listener.onError();
			return;
		}
		Log.d(TAG, "show");
		ready = false;
		// Reward and close follow at once on the calling thread with no video shown, whereas the
		// GDT SDK calls them as the player watches and then closes the ad.
		listener.onReward();
		listener.onClose();
	}
}
