package com.brilemex.store.modsplus.menu;

public final class BuildConfig {
	/** Whether the build type is debug or not. Can be used to conditionally
	  * switch between environments. */
	public static final boolean DEBUG = true;
}
