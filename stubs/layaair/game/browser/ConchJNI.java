// Stand-in for the LayaAir runtime, which runs the game's JS: RunJS only writes the script to the log.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
	public static void RunJS(String script) {
		Log.d("ConchJNI", script);
	}
}
