/*
 * Binds the update dialog of dialog_update: a content panel with version, description, close
 * image, top image and an action view, plus a download area with a progress bar, progress text and
 * error text. Only inflate is offered. It always inflates without a parent, and the constructor
 * looks up each child by id under the FrameLayout root.
 */
package app.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lanberia.library_base.R;

/** View binding for layout dialog_update. */
public final class DialogUpdateBinding {
    private final FrameLayout rootView;
    public final LinearLayout linearContent;
    public final RelativeLayout relDownload;
    public final ProgressBar progressDownload;
    public final TextView tvProgress;
    public final TextView tvError;
    public final ImageView imgClose;
    public final TextView tvVersion;
    public final TextView tvDes;
    public final View button;
    public final ImageView imgTop;

    private DialogUpdateBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.linearContent = rootView.findViewById(R.id.linear_content);
        this.relDownload = rootView.findViewById(R.id.rel_download);
        this.progressDownload = rootView.findViewById(R.id.progress_download);
        this.tvProgress = rootView.findViewById(R.id.tv_progress);
        this.tvError = rootView.findViewById(R.id.tv_error);
        this.imgClose = rootView.findViewById(R.id.img_close);
        this.tvVersion = rootView.findViewById(R.id.tv_version);
        this.tvDes = rootView.findViewById(R.id.tv_des);
        // Typed as a plain View, so callers can set click listeners and visibility without a cast
        // but must cast for anything more specific.
        this.button = rootView.findViewById(R.id.button);
        this.imgTop = rootView.findViewById(R.id.img_top);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater) {
        // There is no parent, so layout_ attributes on the root element are dropped. The cast
        // throws if the layout root is not a FrameLayout.
        return new DialogUpdateBinding((FrameLayout) inflater.inflate(R.layout.dialog_update, null, false));
    }
}
