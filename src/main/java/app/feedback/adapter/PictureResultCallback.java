/*
 * Receives the picker's chosen images and adds them to the form's picture grid, keeping the add
 * slot last and dropping it once three pictures are present.
 */
package app.feedback.adapter;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {

    public final FeedbackAdapter.FeedbackSubmitHolder holder;

    public PictureResultCallback(FeedbackAdapter.FeedbackSubmitHolder feedbackSubmitHolder) {
        this.holder = feedbackSubmitHolder;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (result != null && result.size() > 0) {
            List<String> path = new ArrayList<>();
            for (LocalMedia media : result) {
                // Only entries with a compress path are taken, and the path added is the one
                // getAvailablePath returns.
                if (null != media && null != media.getCompressPath()) {
                    path.add(media.getAvailablePath());
                }
            }
            if (null != holder.picAdapter) {
                // Inserting at index 0 keeps the "" add slot at the end of the list.
                holder.picAdapter.addItems(0, path);
            }
            // 上限
            if (holder.picAdapter.getItemCount() == 4) {
                holder.picAdapter.removeItem(3);
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
