/*
 * Builds the wish-history rows on top of BaseListAdapter, which keeps the item list, so this class
 * only supplies the row holder. Each HistoryHolder finds its six views once when it is created.
 * bind then rewrites all six from a single DTOGodHistoryList item, so nothing from an earlier row
 * survives recycling, except when the item is null.
 */
package app.lib.weather.feature.module.pray.god.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.image.ImageLoader;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodHistory;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * My wish history: one row a wish to a god (god, wish, date, and whether the god was invited home and the wish
 * given back).
 */
public class PrayGodHistoryAdapter extends BaseListAdapter<DTOGodHistory.DTOGodHistoryList> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent to get its layout params but is not attached,
        // because RecyclerView adds the row itself.
        return new HistoryHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_god_history, parent, false));
    }

    public static class HistoryHolder extends BaseViewHolder<DTOGodHistory.DTOGodHistoryList> {

        public ImageView godImage;
        public TextView godNameText;
        public TextView titleText;
        public TextView descText;
        public TextView dateText;
        public TextView stateText;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            godImage = itemView.findViewById(R.id.img_god);
            godNameText = itemView.findViewById(R.id.tv_god_name);
            titleText = itemView.findViewById(R.id.tv_wish_title);
            descText = itemView.findViewById(R.id.tv_wish_desc);
            dateText = itemView.findViewById(R.id.tv_wish_date);
            stateText = itemView.findViewById(R.id.tv_wish_state);
        }

        @Override
        public void bind(DTOGodHistory.DTOGodHistoryList item, int position) {
            // A null item returns before any view is touched, so a recycled holder keeps the
            // previous row's image and texts.
            if (item == null) {
                return;
            }
            ImageLoader.load(godImage, item.getGodImg());
            setText(godNameText, item.getGodName(), "");
            setText(titleText, item.getWishTitle(), "");
            setText(descText, item.getWishDesc(), "");
            setText(dateText, item.getWishDate(), "");
            // The returned-wish state wins over the invited state. hasVotive true gives 已还愿
            // whatever pleased is; hasVotive false with pleased true gives 已请神; both false give an
            // empty label.
            setText(stateText, item.getHasVotive() ? "已还愿" : item.getPleased() ? "已请神" : "", "");
        }
    }
}
