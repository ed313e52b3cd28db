/*
 * Shows the yi/ji shortcut words as a row of labels. Each ShortcutHolder compares its label with
 * the word stored under the MMKV key cache_key_yiji_shortcut and styles itself as selected or not.
 * CalendarDayPainter reads the same key to dot matching days, so the highlighted label and the
 * dotted days follow one stored value.
 */
package app.calendar.home.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.tencent.mmkv.MMKV;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 宜忌捷径：一行宜事标签，选中的（MMKV cache_key_yiji_shortcut）高亮，日历上标出宜此事的日子
 */
public class YiJiShortcutAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShortcutHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_holder_yi_ji_shortcut, parent, false));
    }

    public static class ShortcutHolder extends BaseViewHolder {
        public TextView labelView;

        public ShortcutHolder(@NonNull View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
        }

        @Override
        public void bind(Object item, int position) {
            String label = (String) item;
            setText(labelView, label, "");
            // The stored word is read fresh on every bind, so after the choice changes the adapter
            // must rebind its items to move the highlight. The default "" can match only an empty
            // label.
            boolean selected = TextUtils.equals(label, MMKV.defaultMMKV().decodeString("cache_key_yiji_shortcut", ""));
            labelView.setSelected(selected);
            labelView.setTextColor(selected ? Color.WHITE : Color.rgb(46, 155, 90));
            labelView.setBackgroundResource(selected ? R.drawable.shape_hour_ji : R.drawable.shape_yi_item);
        }
    }
}
