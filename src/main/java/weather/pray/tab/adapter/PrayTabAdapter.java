/*
 * Builds the prayer tab's outer list from PrayTabItem entries, each carrying a numeric view type
 * and either the whole tab DTO or a single module. getItemViewType returns that number.
 * onCreateViewHolder maps 1000 through 1003 to the notice, ranking, category and module sections,
 * each inflated from its own layout. The section holders then read tab or module from the same
 * item during binding.
 */
package weather.pray.tab.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;

import app.base.adapter.BaseListAdapter;
import weather.pray.tab.holder.BaseTabHolder;
import weather.pray.tab.holder.CategoryHolder;
import weather.pray.tab.holder.DefaultTabHolder;
import weather.pray.tab.holder.ModuleHolder;
import weather.pray.tab.holder.NoticeHolder;
import weather.pray.tab.holder.RankingHolder;

public class PrayTabAdapter extends BaseListAdapter<PrayTabAdapter.PrayTabItem> {

	/**
	 * Fields are public and not checked. Whoever fills the list must pair viewType with the field
	 * its holder reads: the notice, ranking and category holders read tab, and ModuleHolder reads
	 * module.
	 */
	public static class PrayTabItem {

		public int viewType;

		@Nullable
		public DTOPrayTab tab;

		@Nullable
		public DTOPrayTab.DTOModule module;

	}

	@Override
	public int getItemViewType(int position) {
		PrayTabItem item = getItem(position);
		// A null entry falls back to the base view type, which reaches the default branch unless
		// it equals one of 1000 to 1003.
		return item == null ? super.getItemViewType(position) : item.viewType;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		BaseTabHolder holder;
		if (1000 == viewType) {
			//公告栏
			final View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.pray_view_holder_pray_tab_notice, parent, false);
			holder = new NoticeHolder(itemView);
		} else if (1001 == viewType) {
			//排行榜
			final View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.pray_view_holder_pray_tab_ranking, parent, false);
			holder = new RankingHolder(itemView);
		} else if (1002 == viewType) {
			//分类
			final View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.pray_view_holder_pray_tab_category, parent, false);
			holder = new CategoryHolder(itemView);
		} else if (1003 == viewType) {
			//大模块
			final View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.pray_view_holder_pray_tab_module, parent, false);
			holder = new ModuleHolder(itemView);
		}else {
			// Unknown types get a DefaultTabHolder around an empty plain View with no layout
			// inflated, and binding it does nothing.
			holder = new DefaultTabHolder(new View(parent.getContext()));
		}
		return holder;
	}


}
