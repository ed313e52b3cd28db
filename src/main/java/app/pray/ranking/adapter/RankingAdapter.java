/*
 * Renders the merit ranking list, with each row showing a rank, an avatar, a nickname and a merit
 * value. The rank comes from the adapter position, not from the data. The first three rows show
 * medal images and later rows show a number. Loading the avatar is handed to ImageLoader.
 */
package app.pray.ranking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common.image.ImageLoader;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.other.dto.DTOMeritRanking;

/**
 * 功德排行榜
 **/
public class RankingAdapter extends BaseListAdapter {

    /**
     * All rows use the same layout whatever the view type, and the row is inflated without being
     * attached so that RecyclerView can attach it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankingViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.pray_view_holder_ranking, parent, false)
        );
    }

    public static class RankingViewHolder extends BaseViewHolder {

        public ImageView rankingImage;
        public TextView rankingText;
        public ImageView avatarImage;
        public TextView nicknameView;
        public TextView valueView;

        public RankingViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rankingImage = itemView.findViewById(R.id.img_ranking);
            this.rankingText = itemView.findViewById(R.id.tv_ranking);
            this.avatarImage = itemView.findViewById(R.id.img_avatar);
            this.nicknameView = itemView.findViewById(R.id.tv_nickname);
            this.valueView = itemView.findViewById(R.id.tv_ranking_value);
        }

        @Override
        public void bind(Object data, int position) {
            // The cast requires DTORankingData items. Positions 0, 1 and 2 show the first, second
            // and third place medal images in place of the numeric rank.
            DTOMeritRanking.DTORankingData dtoRankingData = (DTOMeritRanking.DTORankingData) data;
            // 排行
            if (position == 0) {
                this.rankingImage.setVisibility(View.VISIBLE);
                this.rankingText.setVisibility(View.GONE);
                this.rankingImage.setImageResource(R.mipmap.pray_ic_ranking_1st);
            } else if (position == 1) {
                this.rankingImage.setVisibility(View.VISIBLE);
                this.rankingText.setVisibility(View.GONE);
                this.rankingImage.setImageResource(R.mipmap.pray_ic_ranking_2nd);
            } else if (position == 2) {
                this.rankingImage.setVisibility(View.VISIBLE);
                this.rankingText.setVisibility(View.GONE);
                this.rankingImage.setImageResource(R.mipmap.pray_ic_ranking_3rd);
            } else {
                // Rows from the fourth on hide the medal and show the numeric rank. Every branch
                // sets the visibility of both views because holders are recycled: a row first
                // bound at position 0 and reused at position 5 must have its medal hidden again.
                this.rankingImage.setVisibility(View.GONE);
                this.rankingText.setVisibility(View.VISIBLE);
            }
            // The rank text is set on every bind, even while it is hidden, as the zero-based
            // position plus one. Position 0 gives "1" and position 9 gives "10".
            this.setText(this.rankingText, String.valueOf(position + 1), "");

            // 头像，昵称，功德/排行
            if (dtoRankingData != null) {
                // 昵称
                this.setText(this.nicknameView, dtoRankingData.getNickname(), "");
                // 头像
                ImageLoader.load(this.avatarImage, dtoRankingData.getAvatarImg());
                // 功德/排名
                this.setText(this.valueView, String.valueOf(dtoRankingData.getValue()), "");
            }
        }
    }
}
