/*
 * Lays out the prayer tab's category rows as a vertical list and routes taps on them. Each row is
 * inflated from one layout and wrapped in CategoryItemHolder. The holder fills the icon, button
 * text, title and description from a DTOCategoryItem, and on a tap it picks a destination from the
 * item's type string. CategoryHolder creates this adapter and hands it the category list.
 */
package weather.pray.tab.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberia.library_base.web.WebpageActivity;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.tab.dto.DTOPrayTab;

import com.app.common.image.ImageLoader;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * Every row uses the same layout, so viewType is ignored when rows are created.
 */
public class CategoryAdapter extends BaseListAdapter {

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.pray_view_holder_pray_tab_category_item, parent, false);
		return new CategoryItemHolder(itemView);
	}

	public static class CategoryItemHolder extends BaseViewHolder {

		public ImageView icon;
		public TextView button;
		public TextView title;
		public TextView description;

		public CategoryItemHolder(@NonNull final View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.img_icon);
			button = itemView.findViewById(R.id.tv_button);
			title = itemView.findViewById(R.id.tv_title);
			description = itemView.findViewById(R.id.tv_description);
		}

		@Override
		public void bindData(final Object data, final int position) {
			// The cast assumes the list holds only DTOCategoryItem objects, and any other type
			// throws ClassCastException; a null item skips binding altogether.
			final DTOPrayTab.DTOCategoryItem item = (DTOPrayTab.DTOCategoryItem) data;
			if (item != null) {

				ImageLoader.load(icon, item.getImageUrl());
				setText(button, item.getButtonText(), "");
				setText(title, item.getTitle(), "");
				setText(description, item.getDescription(), "");
			}

		}

		@Override
		public void onItemClick(final Object data, final int position) {

			final DTOPrayTab.DTOCategoryItem item = (DTOPrayTab.DTOCategoryItem) data;
			if (item != null) {
				// Matching is exact and case-sensitive. A null or unknown type matches no branch,
				// so the tap does nothing. "god" opens the invite route and "light" opens the
				// light list, neither with extras.
				if (TextUtils.equals("god", item.getType())) {
					ARouter.getInstance().build("/pray/godInVite").navigation();
				} else if (TextUtils.equals("light", item.getType())) {
					ARouter.getInstance().build("/pray/lightList").navigation();
				} else if (TextUtils.equals("h5", item.getType())) {
					Context context = itemView.getContext();
					String h5Url = item.getH5Url();
					if (null != context) {
						Intent intent = new Intent(context, WebpageActivity.class);
						// The web page receives the URL as is, even when it is null, together with
						// an empty title.
						intent.putExtra("arg_url", h5Url);
						intent.putExtra("arg_title", "");
						// Starting an activity from a context that is not an Activity needs
						// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				}
			}


		}
	}
}
