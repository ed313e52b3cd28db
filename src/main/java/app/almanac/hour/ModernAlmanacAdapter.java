/*
 * Lists the sections of one day's almanac detail, each a ModernItem whose type picks both the row
 * layout and which list from ApiModernModel the row shows. Every row uses ModernHolder. A row
 * shows either the pair of nested yi and ji lists or one generic nested list filled through
 * bindOtherList. Visibility is set on each bind, so a recycled holder that switches between the
 * two shapes shows only the right one. Nested adapters are created lazily per holder and reused on
 * later binds.
 */
package app.almanac.hour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiModernModel;

import java.util.List;

import app.util.ArrayUtil;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

public class ModernAlmanacAdapter extends BaseListAdapter {

    /**
     * One section row: type selects layout and data, title is the heading, and model holds the
     * day's data; bind skips a row whose model is null.
     */
    public static class ModernItem {

        /**
         * Only TYPE_XING_XIU gets its own layout; the other codes share one.
         */
        public static final int TYPE_YI_JI = 0;
        public static final int TYPE_CHONG_SHA = 1;
        public static final int TYPE_ZHI_SHEN = 2;
        public static final int TYPE_WU_XING = 3;
        public static final int TYPE_JI_SHEN = 4;
        public static final int TYPE_XIONG_SHEN = 5;
        public static final int TYPE_TAI_SHEN = 6;
        public static final int TYPE_PENG_ZU = 7;
        public static final int TYPE_JIAN_CHU = 8;
        public static final int TYPE_XING_XIU = 9;

        public int type;
        public String title;

        // 数据
        public ApiModernModel model;

    }

    @Override
    public int getItemViewType(int position) {
        // Guards against the base list not being set yet; a null list or null item falls back to
        // the base view type, which onCreateViewHolder treats like any non-XING_XIU code.
        if (list != null) {
            ModernItem item = (ModernItem) getItem(position);
            if (item != null) {
                return item.type;
            }
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Both layouts are used by the same holder, and bindOtherList calls methods on
        // otherRecycler, yiLayout and jiLayout, so each layout needs those ids.
        if (viewType == ModernItem.TYPE_XING_XIU) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.view_holder_almanac_modern_full_screen, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.view_holder_almanac_modern, parent, false);
        }
        return new ModernHolder(view);
    }


    /**
     * Holds both shapes of a section row; nested adapters stay null until first needed and are
     * then kept for the life of the holder.
     */
    public static class ModernHolder extends BaseViewHolder {

        public TextView titleView;
        public LinearLayout yiLayout, jiLayout;
        public RecyclerView yiRecycler, jiRecycler, otherRecycler;
        public YiJiAdapter yiAdapter, jiAdapter;
        public OtherAdapter otherAdapter;

        public ModernHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            yiLayout = itemView.findViewById(R.id.linear_yi);
            jiLayout = itemView.findViewById(R.id.linear_ji);

            yiRecycler = itemView.findViewById(R.id.recycler_modern_yi);
            jiRecycler = itemView.findViewById(R.id.recycler_modern_ji);
            otherRecycler = itemView.findViewById(R.id.recycler_modern_other);
        }

        @Override
        public void bind(Object data, int position) {
            ModernItem item = (ModernItem) data;
            // Returns before touching any view, so a recycled holder keeps its previous title and
            // lists.
            if (item == null || item.model == null) {
                return;
            }

            // 更新标题
            setText(titleView, item.title, "");

            // Types 1 to 9 each map to one model getter and share bindOtherList, and TYPE_YI_JI
            // uses the two-list branch. An unknown type only updates the title and leaves
            // visibility as the last bind set it.
            switch (item.type) {
                case ModernItem.TYPE_CHONG_SHA:
                    // 冲煞
                    bindOtherList(item.model.getChongSha());
                    break;
                case ModernItem.TYPE_ZHI_SHEN:
                    // 值神
                    bindOtherList(item.model.getZhiShen());
                    break;
                case ModernItem.TYPE_WU_XING:
                    // 五行
                    bindOtherList(item.model.getWuXing());
                    break;
                case ModernItem.TYPE_JI_SHEN:
                    // 吉神
                    bindOtherList(item.model.getJiShen());
                    break;
                case ModernItem.TYPE_XIONG_SHEN:
                    // 凶神
                    bindOtherList(item.model.getXiongShen());
                    break;
                case ModernItem.TYPE_TAI_SHEN:
                    // 胎神
                    bindOtherList(item.model.getTaiShen());
                    break;
                case ModernItem.TYPE_PENG_ZU:
                    // 彭祖百忌
                    bindOtherList(item.model.getPengZu());
                    break;
                case ModernItem.TYPE_JIAN_CHU:
                    // 建除十二神
                    bindOtherList(item.model.getJianChu());
                    break;
                case ModernItem.TYPE_XING_XIU:
                    // 星宿
                    bindOtherList(item.model.getXingXiu());
                    break;
                case ModernItem.TYPE_YI_JI:
                    // 宜忌
                    // 宜
                    // 隐藏其他
                    otherRecycler.setVisibility(View.GONE);

                    // Each half is shown only when its list is non-empty; for example, three yi
                    // entries and an empty ji list show only the yi block.
                    if (!ArrayUtil.isEmpty(item.model.getYi())) {
                        yiLayout.setVisibility(View.VISIBLE);
                        // The layout manager and adapter are attached once; later binds only swap
                        // the list through setList.
                        if (yiAdapter == null) {
                            yiAdapter = new YiJiAdapter(YiJiAdapter.TYPE_YI);
                            yiRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                            yiRecycler.setAdapter(yiAdapter);
                        }
                        yiAdapter.setList(item.model.getYi());
                    } else {
                        yiLayout.setVisibility(View.GONE);
                    }

                    // 忌
                    if (!ArrayUtil.isEmpty(item.model.getJi())) {
                        jiLayout.setVisibility(View.VISIBLE);
                        if (jiAdapter == null) {
                            jiAdapter = new YiJiAdapter(YiJiAdapter.TYPE_JI);
                            jiRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                            jiRecycler.setAdapter(jiAdapter);
                        }
                        jiAdapter.setList(item.model.getJi());
                    } else {
                        jiLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 绑定其它类型数据
         */
        public final void bindOtherList(List<ApiModernModel.ModernEntry> list) {
            // 显示其它
            otherRecycler.setVisibility(View.VISIBLE);
            // 隐藏宜忌
            yiLayout.setVisibility(View.GONE);
            // Hiding both halves here clears a yi-ji layout left over when a recycled holder is
            // rebound to another type.
            jiLayout.setVisibility(View.GONE);

            // Created on first use and then reused; the list goes to setList exactly as the getter
            // returned it, with no emptiness check.
            if (otherAdapter == null) {
                otherAdapter = new OtherAdapter();
                otherRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                otherRecycler.setAdapter(otherAdapter);
            }
            otherAdapter.setList(list);
        }

    }

}
