/*
 * RecyclerView adapter for the god list, where each row holds three god cells. Each row's bound
 * data is cast to a list of god items. Each cell is either filled by bindGod or emptied by
 * clearGod. A click on a filled cell's image, invited badge or name opens the god-detail route
 * with that god's code.
 */
package app.pray.god.invite.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodList;

import com.alibaba.android.arouter.launcher.ARouter;
import lib.font.WeatherIcons;
import com.app.common.image.ImageLoader;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * 功能描述: 神明列表
 */
public class GodListAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_god_list, parent, false);
        // Every row uses the same three-cell layout, so viewType is ignored.
        return new GodListAdapter.GodListHolder(view);
    }

    /**
     * The fields come in three numbered sets, and cell n uses godImage n, invitedText n,
     * godNameText n and godDescText n together.
     */
    public static class GodListHolder extends BaseViewHolder {

        public ImageView godImage1;
        public ImageView godImage2;
        public ImageView godImage3;
        public TextView invitedText1;
        public TextView invitedText2;
        public TextView invitedText3;
        public TextView godNameText1;
        public TextView godNameText2;
        public TextView godNameText3;
        public TextView godDescText1;
        public TextView godDescText2;
        public TextView godDescText3;

        public GodListHolder(@NonNull View itemView) {
            super(itemView);

            godImage1 = itemView.findViewById(R.id.img_god_1);
            godImage2 = itemView.findViewById(R.id.img_god_2);
            godImage3 = itemView.findViewById(R.id.img_god_3);

            invitedText1 = itemView.findViewById(R.id.tv_invited_1);
            invitedText2 = itemView.findViewById(R.id.tv_invited_2);
            invitedText3 = itemView.findViewById(R.id.tv_invited_3);

            godDescText1 = itemView.findViewById(R.id.tv_god_desc_1);
            godDescText2 = itemView.findViewById(R.id.tv_god_desc_2);
            godDescText3 = itemView.findViewById(R.id.tv_god_desc_3);

            godNameText1 = itemView.findViewById(R.id.tv_god_name_1);
            godNameText2 = itemView.findViewById(R.id.tv_god_name_2);
            godNameText3 = itemView.findViewById(R.id.tv_god_name_3);

            // 设置字体
            WeatherIcons.applyFont(invitedText1);
            WeatherIcons.applyFont(invitedText2);
            WeatherIcons.applyFont(invitedText3);
        }

        @Override
        public void bind(Object data, int position) {
            // Only the first three entries are bound, and the rest are ignored. With fewer than
            // three, the unused slots are cleared so a recycled row does not show the gods it
            // held before.
            List<DTOGodList.DTOGodListItem> list = (List<DTOGodList.DTOGodListItem>) data;
            // A null list skips binding, so all three cells keep their previous content.
            if (list != null) {
                if (list.size() > 0) {
                    // For example, a list of two fills cells 1 and 2 and clears cell 3, while a
                    // list of five shows only its first three items.
                    DTOGodList.DTOGodListItem dtoGodListItem = list.get(0);
                    bindGod(godImage1, invitedText1, godDescText1, godNameText1, dtoGodListItem);
                } else {
                    clearGod(godImage1, invitedText1, godDescText1, godNameText1);
                }
                if (list.size() > 1) {
                    DTOGodList.DTOGodListItem dtoGodListItem = list.get(1);
                    bindGod(godImage2, invitedText2, godDescText2, godNameText2, dtoGodListItem);
                } else {
                    clearGod(godImage2, invitedText2, godDescText2, godNameText2);
                }
                if (list.size() > 2) {
                    DTOGodList.DTOGodListItem dtoGodListItem = list.get(2);
                    bindGod(godImage3, invitedText3, godDescText3, godNameText3, dtoGodListItem);
                } else {
                    clearGod(godImage3, invitedText3, godDescText3, godNameText3);
                }
            }
        }

        /**
         * Resets one cell to empty. It clears the image and texts, hides the badge and removes the
         * click listeners so an empty cell opens nothing. Badge and description are null-checked,
         * but image and name are dereferenced directly.
         */
        private void clearGod(ImageView imageView, TextView invitedText,
                              TextView godDescText, TextView godNameText) {
            imageView.setImageDrawable(null);
            imageView.setOnClickListener(null);
            if (invitedText != null) {
                invitedText.setVisibility(View.GONE);
                invitedText.setOnClickListener(null);
            }
            if (godDescText != null) {
                godDescText.setText("");
            }
            godNameText.setText("");
            godNameText.setOnClickListener(null);
        }

        public final void bindGod(ImageView imageView,
                             TextView invitedText,
                             TextView godDescText,
                             TextView godNameText,
                             DTOGodList.DTOGodListItem godData) {
            // A null item leaves the cell untouched, neither bound nor cleared, so it keeps any
            // earlier content.
            if (godData == null) {
                return;
            }
            // The description view shows the item's tag field, and both texts are set with an
            // empty default.
            ImageLoader.load(imageView, godData.getGodImgUrl());
            if (invitedText != null) {
                invitedText.setVisibility(godData.isInvited() ? View.VISIBLE : View.GONE);
            }
            setText(godDescText, godData.getGodTag(), "");
            setText(godNameText, godData.getGodName(), "");

            // Both branches of each listener open the same detail route, so invited and uninvited
            // gods respond alike to a click.
            imageView.setOnClickListener(v -> {
                if (godData.isInvited()) {
                    openGodDetail(godData.getGodCode());
                } else {
                    // 跳转神明详情
                    openGodDetail(godData.getGodCode());
                }
            });

            invitedText.setOnClickListener(v -> {
                if (godData.isInvited()) {
                    openGodDetail(godData.getGodCode());
                } else {
                    openGodDetail(godData.getGodCode());
                }
            });

            godNameText.setOnClickListener(v -> {
                if (godData.isInvited()) {
                    openGodDetail(godData.getGodCode());
                } else {
                    openGodDetail(godData.getGodCode());
                }
            });
        }

        /**
         * Opens the god-detail route, carrying the code as the god_code string extra.
         */
        public final void openGodDetail(String godCode) {
            ARouter.getInstance().build("/pray/godDetail")
                    .withString("god_code", godCode).navigation();
        }
    }
}
