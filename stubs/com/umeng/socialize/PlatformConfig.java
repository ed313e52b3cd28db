package com.umeng.socialize;

/** Stand-in for the Umeng share SDK's platform keys (not rebuilt): keeps what it is given. */
public class PlatformConfig {
    public static String weixinId;
    public static String weixinFileProvider;
    public static String qqId;
    public static String qqFileProvider;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}
