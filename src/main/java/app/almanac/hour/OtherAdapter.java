/*
 * Displays a flat list of ApiModernModel.ModernEntry rows, each a label and a description, with
 * one layout for every position.
 */
package app.almanac.hour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.core.db.mdoel.api.ApiModernModel;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

public class OtherAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.view_holder_modern_other, parent, false);
        // There is only one view type, so getItemViewType is not overridden.
        return new OtherHolder(itemView);
    }

    public static class OtherHolder extends BaseViewHolder {

        public TextView labelView;
        public TextView descView;

        public OtherHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
            descView = itemView.findViewById(R.id.tv_desc);
        }

        @Override
        public void bind(Object data, int position) {
            // Any item that is not a ModernEntry fails this cast.
            ApiModernModel.ModernEntry item = (ApiModernModel.ModernEntry) data;
            // A null entry returns early, so a recycled row keeps the label and description from
            // its previous bind.
            if (item == null) {
                return;
            }

            setText(labelView, item.label, "");
            setText(descView, item.desc, "");
        }
    }
}
