package app.pray.ranking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.list.BaseListAdapter;
import com.app.ui.list.BaseViewHolder;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTORankingHistory;
import app.support.util.text.StringUtils;

/**
 * 我的功德明细
 **/
public class RankingHistoryAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankingHistoryViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pray_view_holder_ranking_history, parent, false)
        );
    }

    public static class RankingHistoryViewHolder extends BaseViewHolder {

        public TextView descView;
        public TextView valueView;
        public TextView timeView;

        /**
         * Looks up the three text views once per holder; each id must exist in the history row
         * layout.
         */
        public RankingHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.descView = itemView.findViewById(R.id.tv_history_content);
            this.valueView = itemView.findViewById(R.id.tv_value);
            this.timeView = itemView.findViewById(R.id.tv_create_time);
        }

        @Override
        public void bind(Object data, int position) {
            // The cast assumes every item is a DTOHistoryList. Null items skip binding, leaving
            // the recycled row's old texts.
            DTORankingHistory.DTOHistoryList dtoHistoryList = (DTORankingHistory.DTOHistoryList) data;
            // The merit value always gets a plus prefix, whatever its value; for example, 5 is
            // shown as "+5".
            if (dtoHistoryList != null) {
                // 描述
                this.setText(this.descView, dtoHistoryList.getDesc(), "");
                // 明细
                this.setText(this.valueView, StringUtils.newBuilder("+").append(dtoHistoryList.getMeritsValue()).toString(), "");
                // 时间
                this.setText(this.timeView, dtoHistoryList.getCreateTime(), "");
            }
        }
    }
}
