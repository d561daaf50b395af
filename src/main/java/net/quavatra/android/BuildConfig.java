package net.quavatra.android;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
