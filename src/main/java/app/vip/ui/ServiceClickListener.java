/*
 * Opens the URL in the product's service field in WebpageActivity, with an empty title, when the
 * payment section's agreement text is tapped. The field is read at tap time from the item captured
 * when the section was bound, and an empty URL makes the tap do nothing.
 */
package app.vip.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanberia.library_base.web.WebpageActivity;

public class ServiceClickListener implements View.OnClickListener {
    public final VipMembershipAdapter.PaymentSectionHolder holder;
    public final VipMembershipAdapter.VipProductItem item;

    public ServiceClickListener(VipMembershipAdapter.PaymentSectionHolder paymentSectionHolder, VipMembershipAdapter.VipProductItem item) {
        this.holder = paymentSectionHolder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.product.getService())) {
            Context context = holder.itemView.getContext();
            String service = item.product.getService();
            if (context != null) {
                Intent intent = new Intent(context, WebpageActivity.class);
                intent.putExtra("arg_url", service);
                intent.putExtra("arg_title", "");
                // A context that is not an Activity cannot start an activity unless it starts a
                // new task.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}
