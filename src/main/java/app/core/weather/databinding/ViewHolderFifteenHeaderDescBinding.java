/*
 * Holds the fifteen-day header's description block, a LinearLayout root with an icon, a title text
 * and a content text. All three are looked up once by id in the constructor and kept as public
 * fields. Use inflate to create the views or bind to wrap ones already inflated.
 */
package app.core.weather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_weather.R;

/** View binding for layout view_holder_fifteen_header_desc. */
public final class ViewHolderFifteenHeaderDescBinding {

    private final LinearLayout rootView;
    public final ImageView imgFifteenHeaderDescIcon;
    public final TextView tvFifteenHeaderDescTitle;
    public final TextView tvFifteenHeaderDescContent;

    private ViewHolderFifteenHeaderDescBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup gives null for an id missing from the layout, and a view of another type
        // under the id throws ClassCastException at this assignment.
        this.imgFifteenHeaderDescIcon = rootView.findViewById(R.id.img_fifteen_header_desc_icon);
        this.tvFifteenHeaderDescTitle = rootView.findViewById(R.id.tv_fifteen_header_desc_title);
        this.tvFifteenHeaderDescContent = rootView.findViewById(R.id.tv_fifteen_header_desc_content);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewHolderFifteenHeaderDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewHolderFifteenHeaderDescBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the code below, so the inflater returns the block's root rather
        // than the parent.
        View root = inflater.inflate(R.layout.view_holder_fifteen_header_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewHolderFifteenHeaderDescBinding bind(View view) {
        // This cast throws ClassCastException unless the root is a LinearLayout.
        return new ViewHolderFifteenHeaderDescBinding((LinearLayout) view);
    }
}
