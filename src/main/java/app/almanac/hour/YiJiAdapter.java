/*
 * Lists ModernEntry rows for one side of a yi-ji pair, passing the mode fixed at construction to
 * every holder. Each holder colours its label green for TYPE_YI and red otherwise, then fills in
 * the label and description.
 */
package app.almanac.hour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiModernModel;

import app.sdkinit.SdkInitApplication;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

public class YiJiAdapter extends BaseListAdapter {

    public static final int TYPE_YI = 1;
    public static final int TYPE_JI = 2;

    /**
     * Set only through the constructor, and each holder keeps its own copy, so a later change
     * would reach only holders created afterwards.
     */
    public int type;

    public YiJiAdapter(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_holder_modern_yi_ji, parent, false);
        return new YiJiHolder(view, type);
    }

    public static class YiJiHolder extends BaseViewHolder {

        public TextView titleView;
        public TextView descView;

        public int type;

        public YiJiHolder(@NonNull View itemView, int type) {
            super(itemView);
            this.type = type;
            titleView = itemView.findViewById(R.id.tv_label);
            descView = itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void bind(Object data, int position) {
            ApiModernModel.ModernEntry item = (ApiModernModel.ModernEntry) data;

            // 应用实例为空时颜色为 0
            SdkInitApplication application = SdkInitApplication.instance;
            // Any type other than TYPE_YI, not just TYPE_JI, takes the red branch.
            if (type == TYPE_YI) {
                titleView.setTextColor(application != null ? ContextCompat.getColor(application, R.color.wnl_app_green) : 0);
            } else {
                titleView.setTextColor(application != null ? ContextCompat.getColor(application, R.color.wnl_app_red) : 0);
            }

            // The colour is applied before this check, so even a null entry recolours the label
            // while its old text stays.
            if (item == null) {
                return;
            }

            setText(titleView, item.label, "");
            setText(descView, item.desc, "");
        }
    }

}
