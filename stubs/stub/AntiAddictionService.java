// Stand-in for TapTap's anti-addiction service, which can't be had here: it answers from its input.
package stub;

import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AntiAddictionService {
	public interface Callback {
		void onResult(int code);
	}

	private static final String TAG = "AntiAddiction";
	private static final int PAY_LIMIT = 20000; // cents
	private final Callback callback;
	private final Set<String> verified = new HashSet<>();
	private final Map<String, Integer> paid = new HashMap<>();
	private String user;

	public AntiAddictionService(Callback callback) {
		this.callback = callback;
	}

	public void login(String userId) {
		Log.d(TAG, "login " + userId);
		user = userId;
	}

	public void checkRealName(String userId) {
		Log.d(TAG, "checkRealName " + userId);
		// The answer comes from this object's own record of authIdentity calls, so a new instance
		// knows no verified user, whereas TapTap keeps real-name status on its server.
		callback.onResult(verified.contains(userId) ? 500 : 1000);
	}

	public void authIdentity(String userId, String name, String idCard) {
		Log.d(TAG, "authIdentity " + userId + " " + name + " " + idCard);
		// Only emptiness is checked, unlike TapTap, which verifies the name and ID card number
		// through its real-name service.
		if (name.isEmpty() || idCard.isEmpty()) {
			callback.onResult(1100);
			return;
		}
		verified.add(userId);
		callback.onResult(1200);
	}

	public void checkPayLimit(int cents) {
		Log.d(TAG, "checkPayLimit " + cents);
		// The limit is one fixed total per user, with no period or age, unlike TapTap, whose
		// limits depend on the player's age. Payments count under whoever logged in last.
		callback.onResult(paid.getOrDefault(user, 0) + cents <= PAY_LIMIT ? 1500 : 1510);
	}

	public void paySuccess(int cents) {
		Log.d(TAG, "paySuccess " + cents);
		paid.put(user, paid.getOrDefault(user, 0) + cents);
	}
}
