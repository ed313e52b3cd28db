/*
 * Drives the yi-ji detail list, mixing content rows with two kinds of ad rows chosen by each
 * YiJiBean's item type. An adapter-wide expanded flag is copied into every holder at bind time.
 * Content rows pass that flag on to their nested grid adapter as its mode, so setExpanded redraws
 * every row in the new mode. Both ad holders request a fresh ad load on each bind, with listeners
 * that show or hide their containers as the ad appears or is dismissed.
 */
package app.almanac.hour;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.almanac.bean.YiJiBean;

import app.ad.AdManager;
import app.ad.AdViewState;
import app.sdkinit.SdkInitApplication;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.suite.toolkit.core.util.WeatherIcons;

/**
 * 宜忌详情 Adapter
 */
public class YiJiDetailAdapter extends BaseListAdapter {
    
    // 是否展开
    public boolean expanded = true;
    
    public void setExpanded(boolean expanded) {
        // Only a real change triggers notifyDataSetChanged; passing the current value does
        // nothing.
        if (this.expanded != expanded) {
            this.expanded = expanded;
            notifyDataSetChanged();
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        YiJiBean item = (YiJiBean) getItem(position);
        // A null item maps to 1002, which onCreateViewHolder handles as a plain content row.
        return item != null ? item.getItemType() : 1002;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        YiJiBaseHolder holder;
        View itemView;
        // 1000 is the operation ad row, 1001 the yi-ji ad row, and every other code, including
        // 1002, a content row.
        if (viewType == 1000) {
            // 运营位广告
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_yi_ji_detail_top, parent, false);
            holder = new OperationAdHolder(itemView);
        } else if (viewType == 1001) {
            // 宜忌广告布局
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_yi_ji_detail_ad, parent, false);
            holder = new YiJiAdHolder(itemView);
        } else {
            // 宜忌布局
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_yi_ji_detail, parent, false);
            holder = new YiJiItemHolder(itemView);
        }
        return holder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Both overloads copy expanded before the base bind, so bind reads the current value; the
        // cast holds because onCreateViewHolder only creates YiJiBaseHolder subclasses.
        YiJiBaseHolder baseHolder = (YiJiBaseHolder) holder;
        baseHolder.expanded = expanded;
        super.onBindViewHolder(baseHolder, position);
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        YiJiBaseHolder baseHolder = (YiJiBaseHolder) holder;
        baseHolder.expanded = expanded;
        super.onBindViewHolder(baseHolder, position);
    }
    
    public static abstract class YiJiBaseHolder extends BaseViewHolder {
    
        /**
         * Overwritten from the adapter on every bind through either onBindViewHolder overload.
         */
        public boolean expanded = true;
        
        public YiJiBaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
    
    public static class YiJiItemHolder extends YiJiBaseHolder {
        
        public ImageView iconView;
        public TextView labelView;
        public RecyclerView listRecycler;
        public YiJiAdapter2 adapter;
        
        public YiJiItemHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            labelView = itemView.findViewById(R.id.tv_label);
    
            listRecycler = itemView.findViewById(R.id.recycler_yi_ji_item);
            // The nested grid has three columns, and its adapter is created once per holder, so
            // later binds only refresh it.
            adapter = new YiJiAdapter2();
            listRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
            listRecycler.setAdapter(adapter);
        }
    
        @Override
        public void bind(Object data, int position) {
            YiJiBean item = (YiJiBean) data;
            if (item == null) {
                return;
            }
            
            // Ids 1 to 6 pick an icon; any other id leaves the icon from the holder's previous
            // bind.
            switch (item.getId()) {
                case 1:
                    iconView.setImageResource(R.mipmap.ic_yi_ji_1);
                    break;
                case 2:
                    iconView.setImageResource(R.mipmap.ic_yi_ji_2);
                    break;
                case 3:
                    iconView.setImageResource(R.mipmap.ic_yi_ji_3);
                    break;
                case 4:
                    iconView.setImageResource(R.mipmap.ic_yi_ji_4);
                    break;
                case 5:
                    iconView.setImageResource(R.mipmap.ic_yi_ji_5);
                    break;
                case 6:
                    iconView.setImageResource(R.mipmap.ic_yi_ji_6);
                    break;
            }
            
            setText(labelView, item.getLabel(), "");
            
            if (adapter != null) {
                // The nested adapter's mode follows expanded and is redrawn only when it differs,
                // before the new list is set.
                if (adapter.isYiMode != expanded) {
                    adapter.isYiMode = expanded;
                    adapter.notifyDataSetChanged();
                }
                adapter.setList(item.getList());
            }
            
        }
    }
    
    public static class YiJiAdHolder extends YiJiBaseHolder {
        
        public CardView adCard;
        public FrameLayout adContainer;
        public AdManager adManager;
        
        public YiJiAdHolder(@NonNull View itemView) {
            super(itemView);
            adCard = itemView.findViewById(R.id.card_ad);
            adContainer = itemView.findViewById(R.id.frame_ad_yi_ji);
        }
        
        @Override
        public void bind(@Nullable Object data, int position) {
            YiJiBean item = (YiJiBean) data;
            // 显示广告
            adCard.setVisibility(View.VISIBLE);
            if (adManager == null) {
                adManager = new AdManager();
            }
            // A new AdViewState and a new listener are made on every bind, so rebinding the row
            // starts another load into the same container.
            AdViewState state = new AdViewState();
            state.container = adContainer;
            float screenWidth = WeatherIcons.getScreenWidth();
            // 无法取得密度时使用默认边距
            float paddingX = 60.5F;
            Application application = SdkInitApplication.instance;
            if (application != null) {
                Resources resources = application.getResources();
                if (resources != null) {
                    float density = resources.getDisplayMetrics().density;
                    // The inset is 20 times density plus 0.5; at density 3.0 that is 3.0 × 20 +
                    // 0.5 = 60.5, the same value as the fallback.
                    paddingX = density == 0.0F ? 60.5F : density * 20.0F + 0.5F;
                }
            }
            // Screen width minus that inset; a 1080-pixel-wide screen at density 3.0 gives 1080 −
            // 60.5 = 1019.5.
            state.paddingX = screenWidth - paddingX;
            state.title = "10015templateNM";
            // The item view's context is cast to FragmentActivity, so this list must be shown
            // inside one or the cast throws.
            adManager.loadAd((FragmentActivity) itemView.getContext(), state, new YiJiAdListener(this));
        }
    }
    
    /**
     * 展示一个运营位
     */
    public static class OperationAdHolder extends YiJiBaseHolder {
        
        public FrameLayout adContainer;
        public AdManager adManager;
        
        public OperationAdHolder(@NonNull View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.frame_operation_ad);
        }
        
        @Override
        public void bind(@Nullable Object data, int position) {
            YiJiBean item = (YiJiBean) data;
            // Made visible on each bind because OperationAdListener hides it when the ad is
            // dismissed; unlike the yi-ji ad, this request sets no paddingX.
            adContainer.setVisibility(View.VISIBLE);
            if (adManager == null) {
                adManager = new AdManager();
            }
            AdViewState state = new AdViewState();
            state.container = adContainer;
            state.title = "10015templateVBF5";
            adManager.loadAd((FragmentActivity) itemView.getContext(), state, new OperationAdListener(this));
        }
    }
}
