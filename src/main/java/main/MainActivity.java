/*
 * Hosts the game. onCreate registers the activity as JSBridge.mMainActivity, which the bridge's
 * jobs then use, and shows a solid-colour splash view. A permission answer tells the bridge that
 * the permission check is done.
 */
package main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
	/** Placeholder splash, one solid colour, shown until the game's JS calls hideSplash. */
	View splash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSBridge.mMainActivity = this;
		splash = new View(this);
		splash.setBackgroundColor(0xFF1E3A5F);
		setContentView(splash);
	}

	// Permissions 申请权限的结果
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 100 is the one the bridge's permission request uses, so answers to other requests
		// are ignored; the answer is reported whether or not anything was granted.
		if (requestCode == 100) {
			JSBridge.checkPermissionComplete();
		}
	}
}
