/*
 * Pads every item equally on opposite sides so that an item of 206.5 by 336.7 dp when compact, or
 * 280 by 466.7 dp otherwise, sits centered in the RecyclerView.
 */
package sdk.internal.core.common.impl.ad.reward.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sdk.internal.core.common.impl.utils.display.DimensionUtil;

public class RewardItemDecoration extends RecyclerView.ItemDecoration {

    public boolean compact;

    public RewardItemDecoration(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int offsetX;
        int offsetY;
        if (compact) {
            // Example: a 1080 px wide parent where 280 dp converts to 840 px gives 120 px on the
            // left and right; a parent smaller than the size gives negative offsets.
            offsetX = (parent.getWidth() - DimensionUtil.dpToPx(view.getContext(), 206.5f)) / 2;
            offsetY = (parent.getHeight() - DimensionUtil.dpToPx(view.getContext(), 336.7f)) / 2;
        } else {
            offsetX = (parent.getWidth() - DimensionUtil.dpToPx(view.getContext(), 280)) / 2;
            offsetY = (parent.getHeight() - DimensionUtil.dpToPx(view.getContext(), 466.7f)) / 2;
        }
        outRect.left = offsetX;
        outRect.right = offsetX;
        outRect.top = offsetY;
        outRect.bottom = offsetY;
    }
}
