/*
 * Handles taps on the exclusive customer service row of the VIP product section, and picks the
 * dialog from the user's membership state at tap time. Members get a dialog whose button copies
 * the product's service WeChat ID to the clipboard; other users get an explanatory dialog with a
 * subscribe label. Both dialogs are built by ProductSectionHolder.showTipDialog, using the holder
 * this listener was created with.
 */
package app.vip.ui;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import app.core.lib.base.util.ArrayUtil;
import app.weather.common.account.UserManager;
import ui.dialog.VipTipDialog;

public class CustomerServiceClickListener implements View.OnClickListener {
    public final VipMembershipAdapter.ProductSectionHolder holder;

    public final VipMembershipAdapter.VipProductItem item;

    public CustomerServiceClickListener(VipMembershipAdapter.ProductSectionHolder holder, VipMembershipAdapter.VipProductItem item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * 专属客服
     */
    @Override
    public void onClick(View v) {
        // Membership is checked on each click rather than at bind time, so a user who subscribes
        // after the row was bound sees the member dialog.
        if (UserManager.RankingRuleHelper.isVip()) {
            VipMembershipAdapter.ProductSectionHolder.showTipDialog(holder, "专属客服",
                    "已成功开通会员，添加客服微信，我们随时随地为您答疑解惑。", "复制添加客服微信", new VipTipDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            // Nothing is copied and no toast is shown when the item, its product
                            // or the WeChat value is null or empty.
                            if (item != null && item.product != null) {
                                String value = item.product.getServiceWechat();
                                if (!TextUtils.isEmpty(value)) {
                                    ArrayUtil.copyToClipboard(value);
                                    ToastUtils.showShort("已将微信号复制到剪切板");
                                }
                            }
                        }
                    });
        } else {
            VipMembershipAdapter.ProductSectionHolder.showTipDialog(holder,
                    "专属客服", "成功开通会员后，在开通会员-专属客服复制微信号，添加客服微信，我们随时随地为您答疑解惑。", "去开通", new VipTipDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    });
        }
    }
}
