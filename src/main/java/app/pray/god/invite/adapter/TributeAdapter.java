package app.pray.god.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;

import com.app.common.image.ImageLoader;
import app.uikit.list.BaseListAdapter;
import app.uikit.list.BaseViewHolder;

/**
 * 功能描述: 贡品选项适配器
 */
public class TributeAdapter extends BaseListAdapter {

    /**
     * Display only: rows have no selection state and no click handling.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_god_tribute, parent, false);
        return new TributeAdapter.TributeHolder(view);
    }

    public static class TributeHolder extends BaseViewHolder {

        public TextView nameText;
        public TextView descText;
        public ImageView iconImage;

        public TributeHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.img_tribute_icon);
            nameText = itemView.findViewById(R.id.tv_tribute_name);
            descText = itemView.findViewById(R.id.tv_tribute_desc);
        }

        @Override
        public void bind(Object data, int position) {
            // 贡品图标
            // 贡品用处
            DTOGodWishInfoData.DTOPayTributeList tribute = (DTOGodWishInfoData.DTOPayTributeList) data;
            // A null item skips every field, so a recycled row keeps its previous icon and texts.
            if (tribute != null) {
                ImageLoader.load(iconImage, tribute.getTributeIcon());
                setText(nameText, tribute.getTributeTitle(), "");
                setText(descText, tribute.getTributeDesc(), "");
            }
        }
    }
}
