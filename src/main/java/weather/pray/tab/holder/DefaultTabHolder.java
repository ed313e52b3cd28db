/*
 * Holder for unknown view types, whose binding does nothing, so the row shows only the empty view
 * it was given.
 */
package weather.pray.tab.holder;

import android.view.View;

import androidx.annotation.NonNull;

public class DefaultTabHolder extends BaseTabHolder {

	public DefaultTabHolder(@NonNull final View itemView) {
		super(itemView);
	}

	@Override
	public void bindData(final Object data, final int position) {}
}
