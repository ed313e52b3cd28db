package com.umeng.commonsdk.listener;

/** Stand-in for the Umeng SDK's OAID callback (not rebuilt). */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
