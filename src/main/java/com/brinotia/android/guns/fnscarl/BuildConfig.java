package com.brinotia.android.guns.fnscarl;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
