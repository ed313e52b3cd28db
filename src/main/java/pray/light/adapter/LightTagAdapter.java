/*
 * Adapter for the prayer light tags. It rewrites each tag string with a line break between
 * characters, so its single TextView shows the tag reading top to bottom.
 */
package pray.light.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 祈祷灯标签
 */
public class LightTagAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_light_tag, parent, false);
        return new LightTagViewHolder(view);
    }

    public static class LightTagViewHolder extends BaseViewHolder {

        public TextView tagView;

        public LightTagViewHolder(@NonNull View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_light_tag);
        }

        @Override
        public void bindData(Object itemData, int itemPosition) {
            String tag = (String) itemData;
            // Null or empty tags return before the view is touched.
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            // 标签按字竖排显示
            char[] chars = tag.toCharArray();
            StringBuilder builder = new StringBuilder();
            // A break is appended after every character except the last. "ABC" becomes A, newline,
            // B, newline, C, and a one-character tag gets no break at all.
            for (int i = 0; i < chars.length; i++) {
                builder.append(chars[i]);
                if (i != chars.length - 1) {
                    builder.append("\n");
                }
            }
            setTextOrDefault(tagView, builder.toString(), "");
        }
    }
}
