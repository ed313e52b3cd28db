package com.miui.zeus.mimo.sdk.view;

import android.app.Activity;

/** Stand-in for the MiMo SDK's ad feedback web page (extras "id", "load_url", "config"). */
public class WebViewActivity extends Activity {
}
