/*
 * Opens content for a tapped push message and then closes itself, with no layout of its own. The
 * c_type extra chooses the target: "h5" opens WebpageActivity with the c_url and c_title extras.
 * Any other value, including none, is handed to the registered PushHandler or to a
 * DefaultPushHandler.
 */
package com.lanberia.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanberia.library_base.web.WebpageActivity;

import app.sdkinit.StateSavingActivity;
import app.sdkinit.SdkInitApplication;
import app.core.base.push.PushManager;
import app.core.base.push.DefaultPushHandler;
import app.core.base.push.PushHandler;

/**
 * 推送点击跳转: 按类型打开应用或网页
 */
public class CustomPushActivity extends StateSavingActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            try {
                String title = activityIntent.getStringExtra("c_title");
                String type = activityIntent.getStringExtra("c_type");
                String url = activityIntent.getStringExtra("c_url");
                // TextUtils.equals treats a null type as unequal, so a missing c_type falls
                // through to the handler branch.
                if (TextUtils.equals("app", type)) {
                    PushHandler handler = PushManager.handler;
                    (handler == null ? new DefaultPushHandler() : handler).handlePush(SdkInitApplication.instance);
                } else if (TextUtils.equals("h5", type)) {
                    Context context = SdkInitApplication.instance;
                    if (context != null) {
                        Intent intent = new Intent(context, WebpageActivity.class);
                        intent.putExtra("arg_url", url);
                        intent.putExtra("arg_title", title);
                        // Starting an activity from a non-Activity context such as the application
                        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                } else {
                    PushHandler handler = PushManager.handler;
                    (handler == null ? new DefaultPushHandler() : handler).handlePush(SdkInitApplication.instance);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whatever branch was taken and even after a caught exception, so this activity never
        // stays on screen.
        finish();
    }
}
