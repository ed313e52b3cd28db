/*
 * Wraps an inflated LinearLayout and looks up its name text and icon image once, so holders reuse
 * the fields instead of searching the tree again.
 */
package app.ad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library.ad.R;

/** View binding for layout ad_view_holder_douyin_gird. */
public final class DouYinGridItemBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final ImageView imgIcon;

    private DouYinGridItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.tvName = rootView.findViewById(R.id.tv_name);
        this.imgIcon = rootView.findViewById(R.id.img_icon);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DouYinGridItemBinding bind(View view) {
        // A view that is not a LinearLayout fails the cast, and a missing id leaves that field
        // null.
        return new DouYinGridItemBinding((LinearLayout) view);
    }
}
