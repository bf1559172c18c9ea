package com.alrero.ktbremaster;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alrero.ktbremaster";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 13168;
    public static final String VERSION_NAME = "1.14.1523";
}
