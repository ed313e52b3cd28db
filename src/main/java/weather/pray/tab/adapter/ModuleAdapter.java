/*
 * Shows a module's children as tiles and routes a tap to a page picked from the child's type and
 * state. ModuleHolder sets up the grid and passes in the child list. Taps on "god" tiles use the
 * god status to choose between invite, wish and detail routes. Taps on "light" tiles choose
 * between detail and wish routes depending on whether wish info is present. Both kinds pass the
 * child's code as a route extra, and "h5" tiles open the web page.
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
 * All tiles share one layout, so viewType is ignored.
 */
public class ModuleAdapter extends BaseListAdapter {

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.pray_view_holder_pray_tab_module_item, parent, false);
		return new ModuleItemHolder(itemView);
	}

	public static class ModuleItemHolder extends BaseViewHolder {

		public ImageView icon;
		public TextView title;
		public TextView description;

		public ModuleItemHolder(@NonNull final View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.img_icon);
			title = itemView.findViewById(R.id.tv_title);
			description = itemView.findViewById(R.id.tv_description);
		}

		@Override
		public void bindData(final Object data, final int position) {

			// Unlike onItemClick, binding has no null check, so it requires a non-null
			// DTOModuleChild.
			final DTOPrayTab.DTOModuleChild item = (DTOPrayTab.DTOModuleChild) data;
			ImageLoader.load(icon,item.getImageUrl());
			setText(title,item.getLabel(),"");
			setText(description,item.getDescription(),"");

		}

		@Override
		public void onItemClick(final Object data, final int position) {

			final DTOPrayTab.DTOModuleChild item = (DTOPrayTab.DTOModuleChild) data;

			if (item != null) {
				if (TextUtils.equals("god", item.getType())) {
					// Status 2 opens the invite page and 1 opens the wish page; any other value,
					// such as 0, opens the detail page. All three pass getGodLightCode under
					// "god_code".
					if(item.getGodStatus() == 2){
						ARouter.getInstance().build("/pray/godInVite")
								.withString("god_code", item.getGodLightCode()).navigation();
					}else if(item.getGodStatus() == 1){
						ARouter.getInstance().build("/pray/godWish")
								.withString("god_code", item.getGodLightCode()).navigation();
					}else{
						ARouter.getInstance().build("/pray/godDetail")
								.withString("god_code", item.getGodLightCode()).navigation();
					}


				} else if (TextUtils.equals("light", item.getType())) {
					// When wish info is present, the route carries its numeric id as "wish_id".
					// Otherwise the light-wish page opens with the code under "light_code".
					if(item.getWishInfo() != null){
						DTOPrayTab.DTOWishInfo wishInfo = item.getWishInfo();
						ARouter.getInstance().build("/pray/lightDetail").withInt("wish_id", wishInfo.getWishId()).navigation();
					}else{
						ARouter.getInstance().build("/pray/lightWish")
								.withString("light_code", item.getGodLightCode()).navigation();
					}
				} else if (TextUtils.equals("h5", item.getType())) {
					// This branch builds the same web-page intent as CategoryAdapter, with the
					// same new-task flag for contexts that are not an Activity.
					Context context = itemView.getContext();
					String h5Url = item.getH5Url();
					if (null != context) {
						Intent intent = new Intent(context, WebpageActivity.class);
						intent.putExtra("arg_url", h5Url);
						intent.putExtra("arg_title", "");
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
