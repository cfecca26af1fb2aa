package com.gallavel.zhgd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
