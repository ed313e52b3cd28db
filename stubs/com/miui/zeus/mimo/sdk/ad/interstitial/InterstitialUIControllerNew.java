package com.miui.zeus.mimo.sdk.ad.interstitial;

/** Stand-in for the MiMo SDK's newer interstitial screen controller (constructed only). */
public class InterstitialUIControllerNew {
}
