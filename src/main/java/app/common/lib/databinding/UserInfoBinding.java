/*
 * Binding for user_info. inflate creates the layout without a parent, and the constructor looks up
 * the title bar, the avatar and name rows with their image and text, and the logoff and logout
 * views by id once. findViewById returns null for an id absent from the layout, so any field is
 * null if the layout drops that view.
 */
package app.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lanberia.library_base.R;
import com.lanberia.library_ui.app.TitleBar;

/** View binding for layout user_info. */
public final class UserInfoBinding {
    private final LinearLayout rootView;
    public final View statusBarView;
    public final TitleBar titleBar;
    public final RelativeLayout relUserAvatar;
    public final RelativeLayout relUserName;
    public final TextView tvLogoff;
    public final TextView tvLogout;
    public final ImageView imgUserAvatar;
    public final TextView tvUserName;

    private UserInfoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.statusBarView = rootView.findViewById(R.id.status_bar_view);
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.relUserAvatar = rootView.findViewById(R.id.rel_user_avatar);
        this.relUserName = rootView.findViewById(R.id.rel_user_name);
        this.tvLogoff = rootView.findViewById(R.id.tv_logoff);
        this.tvLogout = rootView.findViewById(R.id.tv_logout);
        this.imgUserAvatar = rootView.findViewById(R.id.img_user_avatar);
        this.tvUserName = rootView.findViewById(R.id.tv_user_name);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserInfoBinding inflate(LayoutInflater inflater) {
        // The root is built detached; the caller must add getRoot() to a window or container
        // before it shows.
        return new UserInfoBinding((LinearLayout) inflater.inflate(R.layout.user_info, null, false));
    }
}
