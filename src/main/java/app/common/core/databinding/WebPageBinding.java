/*
 * Binding for web_page. inflate creates the layout with no parent, and the constructor looks up
 * the four views by id once, keeping them in final fields.
 */
package app.common.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library_base.R;

/** View binding for layout web_page. */
public final class WebPageBinding {
    private final LinearLayout rootView;
    public final View statusBarView;
    public final TextView tvTitle;
    public final FrameLayout frameWeb;
    public final ImageView imgWebBack;

    private WebPageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBarView = rootView.findViewById(R.id.status_bar_view);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.frameWeb = rootView.findViewById(R.id.frame_web);
        this.imgWebBack = rootView.findViewById(R.id.img_web_back);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WebPageBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout params are ignored until the root is attached.
        // The cast fails if the layout's root is not a LinearLayout.
        return new WebPageBinding((LinearLayout) inflater.inflate(R.layout.web_page, null, false));
    }
}
