package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Stand-in for the MiMo SDK's app icon of an ad template: shows the icon file. */
public class MimoTemplateAppIconView extends ImageView {
    public MimoTemplateAppIconView(Context context) {
        super(context);
    }

    public MimoTemplateAppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MimoTemplateAppIconView a(ViewGroup parent) {
        return new MimoTemplateAppIconView(parent.getContext());
    }

    public void a(String localPath, int radius) {
        if (localPath != null) {
            setImageBitmap(BitmapFactory.decodeFile(localPath));
        }
    }
}
