package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MiMo SDK's "five elements" line of an app ad (name, developer, version, privacy, permissions),
 * shown as one line of text.
 */
public class MimoTemplateFiveElementsView extends TextView {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setElements(String name, String developer, String version, String privacy, String permission,
                            boolean showAll, boolean shadow) {
        setText(name + " " + developer + " " + version);
    }

    public void setData(String name, String developer, String version, String privacy, String permission,
                        boolean showAll, boolean shadow) {
        setElements(name, developer, version, privacy, permission, showAll, shadow);
    }

    public void setOnItemClickListener(ElementClickListener listener) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
    }

    public void setOnItemClickListener(g_2 listener) {
    }

    public interface ElementClickListener {
        void onPrivacyClick(android.view.View view, String url);

        void onPermissionClick(android.view.View view, String url);
    }

    public interface OnItemClickListener {
        void onPrivacyClick(android.view.View view, String url);

        void onPermissionClick(android.view.View view, String url);
    }

    public interface g_2 {
        void a(android.view.View view, String url);

        void b(android.view.View view, String url);
    }
}
