package com.tencent.tauth;

/** Stand-in for the QQ sign-in SDK (not rebuilt): keeps the permission flag. */
public class Tencent {
    public static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
