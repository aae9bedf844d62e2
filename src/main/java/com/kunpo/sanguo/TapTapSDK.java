/*
 * Relays the game's anti-addiction requests, with amounts in cents, to one AntiAddictionService
 * and sends its answers back. The callback first stores each code in antiResult and only then
 * calls JSBridge.taptapAnti, which reports that field. Swapping these two steps would send the
 * previous answer.
 */
package com.kunpo.sanguo;

import main.JSBridge;
import stub.AntiAddictionService;

// TapTap 防沉迷
public class TapTapSDK {
	/** The code of the anti-addiction service's last answer, as text; "" before any answer. */
	public static String antiResult = "";
	private static final AntiAddictionService service = new AntiAddictionService(new AntiAddictionService.Callback() {
		@Override
		public void onResult(int code) {
			antiResult = String.valueOf(code);
			JSBridge.taptapAnti();
		}
	});

	public static void login(String openID) {
		service.login(openID);
	}

	public static void checkRealName(String openID) {
		service.checkRealName(openID);
	}

	public static void authIdentity(String userId, String name, String idCard) {
		service.authIdentity(userId, name, idCard);
	}

	public static void checkPayLimit(int cents) {
		service.checkPayLimit(cents);
	}

	public static void paySuccess(int cents) {
		service.paySuccess(cents);
	}
}
