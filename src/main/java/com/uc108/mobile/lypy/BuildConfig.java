package com.uc108.mobile.lypy;

public final class BuildConfig {
	public final static boolean DEBUG = false;
	
}
