/*
 * Feeds a RecyclerView with item views that each show one of a list of local image files, cycling
 * the list so it scrolls without an end. getItemCount reports Integer.MAX_VALUE for more than one
 * image and 1 for a single image, and onBindViewHolder maps any position back into the list with a
 * modulo. Item views are created with the constructor's showVideo flag.
 */
package sdk.internal.core.common.impl.ad.reward.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.zeus.mimo.sdk.ad.reward.recycler.RewardTemplateRecyclerItemView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import sdk.internal.core.common.impl.ui.ActivityUtils;
import sdk.internal.core.common.impl.utils.display.DimensionUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.io.File;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> imageUrls;
    public boolean showVideo;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RewardViewHolder(RewardTemplateRecyclerItemView.create(parent, showVideo));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder vh = (RewardViewHolder) holder;
        // Tags the item with the picture click area type under the click-area tag id.
        vh.templateView.setTag(ActivityUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_PICTURE.getTag());
        // Only the item at adapter position 0 hides its avatar background.
        vh.templateView.getAvatarBgView().setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        RequestManager requestManager = Glide.with(context);
        // Positions wrap around the list: with 3 paths, position 4 binds index 1. Entries are read
        // as file paths, and the list must not be empty, since the modulo divides by its size.
        File file = new File(imageUrls.get(position % imageUrls.size()));
        RequestBuilder<?> request = requestManager.load(file);
        // Images are center-cropped and given rounded corners of 10.9 dp converted to pixels.
        request.transform(new CenterCrop(),
                        new RoundedCorners(DimensionUtil.dpToPx(context, 10.9f)))
                .into(vh.templateView
                        .getAvatarImageView());
    }

    @Override
    public int getItemCount() {
        if (imageUrls.size() == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    public RewardAdapter(Context context, List<String> imageUrls, boolean showVideo) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.showVideo = showVideo;
    }

    public final class RewardViewHolder extends RecyclerView.ViewHolder {

        public RewardTemplateRecyclerItemView templateView;

        public RewardViewHolder(RewardTemplateRecyclerItemView recyclerItemView) {
            super(recyclerItemView);
            this.templateView = recyclerItemView;
        }
    }
}
