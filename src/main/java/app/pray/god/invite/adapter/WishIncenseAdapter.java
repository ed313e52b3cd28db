package app.pray.god.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;

import com.app.common.image.ImageLoader;
import app.uikit.list.BaseListAdapter;
import app.uikit.list.BaseViewHolder;

/**
 * 功能描述: 香品选择
 */
public class WishIncenseAdapter extends BaseListAdapter {

    /**
     * Index of the highlighted incense and defaults to the first item. A holder sees a new value
     * only when it is rebound, so changed rows must be rebound, for example with
     * notifyDataSetChanged, before the highlight moves.
     */
    public int selectedPosition = 0;

    /**
     * Both bind overloads copy the selection into the holder before the base bind.
     * WishIncenseHolder.bind compares only against its own copy.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        WishIncenseHolder viewHolder = null;
        if (holder != null) {
            // Every holder must come from onCreateViewHolder below. Any other type throws
            // ClassCastException.
            viewHolder = (WishIncenseHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WishIncenseHolder viewHolder = null;
        if (holder != null) {
            viewHolder = (WishIncenseHolder) holder;
            viewHolder.selectedPosition = selectedPosition;
        }
        super.onBindViewHolder(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_pray_incense, parent, false);
        return new WishIncenseHolder(view);
    }

    public static class WishIncenseHolder extends BaseViewHolder {

        public TextView nameText;
        public TextView descText;
        public ImageView incenseImage;
        public RelativeLayout rootLayout;
        public ImageView checkedIcon;
        public int selectedPosition = 0;

        public WishIncenseHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_root);
            nameText = itemView.findViewById(R.id.tv_incense_name);
            descText = itemView.findViewById(R.id.tv_incense_desc);
            incenseImage = itemView.findViewById(R.id.img_incense);
            checkedIcon = itemView.findViewById(R.id.img_checked);
        }

        @Override
        public void bind(Object data, int position) {
            // A null item skips the texts and image, so a recycled row keeps its old content. The
            // highlight is still updated.
            DTOGodWishInfoData.DTOPayConfig payConfig = (DTOGodWishInfoData.DTOPayConfig) data;
            if (payConfig != null) {
                setText(nameText, payConfig.getName(), "");
                setText(descText, payConfig.getDesc(), "");
                ImageLoader.load(incenseImage, payConfig.getImg());
            }
            // Both branches set the icon and the background, so a recycled row never keeps a stale
            // highlight.
            if (selectedPosition == position) {
                checkedIcon.setVisibility(View.VISIBLE);
                rootLayout.setBackgroundResource(R.drawable.pray_shape_bg_incense_checked);
            } else {
                checkedIcon.setVisibility(View.GONE);
                rootLayout.setBackgroundResource(R.drawable.pray_shape_bg_incense);
            }
        }
    }
}
