// Stand-in for the WeChat app, which WeChat's SDK hands sign-in and share requests to and which can't be had here.
package stub;

import android.util.Log;

import java.util.UUID;

public class WeChatApp {
	public interface Callback {
		void onCode(String code);
	}

	private static final String TAG = "WeChat";

	/** Signs the user in and answers with a new one-time code. */
	public static void login(String scope, Callback callback) {
		Log.d(TAG, "login " + scope);
		// Answers at once with a random UUID, whereas WeChat answers later, after the user agrees
		// in its app, with a code issued by its server.
		callback.onCode(UUID.randomUUID().toString());
	}

	/** Shares a web page to a chat. */
	public static void shareWebPage(String title, String description, String url) {
		// Only logs. The page always goes to a chat, and nothing reaches WeChat.
		Log.d(TAG, "share to chat: " + title + " | " + description + " | " + url);
	}
}
