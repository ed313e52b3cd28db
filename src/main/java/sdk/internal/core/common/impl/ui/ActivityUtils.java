/*
 * Looks up this app's resources by name and inflates or finds ad views, tagging each one with its
 * click area. getClickAreaType reads that tag back. Both sides use the id resource
 * "mimo_click_area_type_id" as the tag key, so a view is only tagged, and its tag only read, when
 * that id exists. The other helpers cover the button's text color, a 16-bit bitmap decode setting,
 * the orientation of the splash template and whether an activity can still be used.
 */
package sdk.internal.core.common.impl.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.util.MainHandler;

/**
 * The ad views' resources, looked up by name, and their click areas (kept in a view tag).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static int getResourceId(String type, String name) {
        MainHandler.init();
        Context context = MainHandler.context;
        // getIdentifier searches this app's package at run time and returns 0 when no resource has
        // that name. The click-area methods below check for that 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getResourceId("layout", name);
    }

    public static int getViewId(String name) {
        return getResourceId("id", name);
    }

    public static int getId(String name) {
        return getViewId(name);
    }

    public static int getDrawableId(String name) {
        return getResourceId("drawable", name);
    }

    public static int getDrawableRes(String name) {
        return getDrawableId(name);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflateView(Context context, int layoutId) {
        return inflate(context, layoutId);
    }

    public static View inflateClickable(Context context, int layoutId, ViewGroup parent, ClickAreaType type) {
        View view = inflate(context, layoutId, parent);
        // With a non-null parent, inflate attaches the new view and returns the parent itself, so
        // the new view is read back as the parent's last child.
        if (parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        markClickArea(view, type);
        return view;
    }

    public static View findClickableView(ViewGroup group, int id, ClickAreaType type) {
        // A null group or an id of 0 gives null, and markClickArea then sets no tag.
        View view = group == null || id == 0 ? null : group.findViewById(id);
        markClickArea(view, type);
        return view;
    }

    public static View findClickView(ViewGroup group, int id, ClickAreaType type) {
        return findClickableView(group, id, type);
    }

    private static void markClickArea(View view, ClickAreaType type) {
        int key = getViewId("mimo_click_area_type_id");
        // setTag(int, Object) only accepts an app resource id as its key, so the tag is skipped
        // when the key lookup returned 0.
        if (view != null && key != 0) {
            view.setTag(key, type);
        }
    }

    public static ClickAreaType getClickAreaType(View view) {
        int key = getViewId("mimo_click_area_type_id");
        Object tag = view == null || key == 0 ? null : view.getTag(key);
        // An untagged view, a null view, a missing key or a tag of another type all give
        // TYPE_OTHER.
        return tag instanceof ClickAreaType ? (ClickAreaType) tag : ClickAreaType.TYPE_OTHER;
    }

    public static ClickAreaType getClickArea(View view) {
        return getClickAreaType(view);
    }

    /** White text on the ad's button. */
    public static void applyButtonStyle(TextView view) {
        view.setTextColor(Color.WHITE);
    }

    public static BitmapFactory.Options getBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel and no alpha, half the memory of the default ARGB_8888.
        options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        return options;
    }

    /** The splash template that fits the container: "landscape" or "portrait". */
    public static String getTemplateType(ViewGroup container) {
        // Any orientation other than landscape, including undefined, picks "portrait".
        return container.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    public static boolean isActivityInvalid(android.app.Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
