// Stand-in for the device's part of the Android host: Robolectric creates this Test-prefixed subclass in place of
// the manifest's LiwuApplication; it mounts external storage, as a phone has it, then runs the app's own onCreate.
package net.quavatra.android.activitys;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

public class TestLiwuApplication extends LiwuApplication {
	@Override
	public void onCreate() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		super.onCreate();
	}
}
