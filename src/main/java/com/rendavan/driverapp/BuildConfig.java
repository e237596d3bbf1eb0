package com.rendavan.driverapp;

public final class BuildConfig {
   public static final String APPLICATION_ID = "com.rendavan.driverapp";
   public static final String BASE_URL = "https://driverappapi.example";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 1100633;
   public static final String VERSION_NAME = "v1.1.0-633-release";
}
