/*
 * Shows the no-ads perk dialog when that row of the VIP product section is tapped. Both branches
 * show the same title and text; membership, read at tap time, only changes the button label and
 * whether a button listener is passed, with members getting null.
 */
package app.vip.ui;

import android.view.View;

import app.weather.common.account.UserManager;
import ui.dialog.VipTipDialog;

public class NoAdClickListener implements View.OnClickListener {
    public final VipMembershipAdapter.ProductSectionHolder holder;

    public NoAdClickListener(VipMembershipAdapter.ProductSectionHolder holder) {
        this.holder = holder;
    }

    /**
     * 无广告
     */
    @Override
    public void onClick(View v) {
        if (UserManager.RankingRuleHelper.isVip()) {
            VipMembershipAdapter.ProductSectionHolder.showTipDialog(holder, "无广告",
                    "成功开通会员后，可享受免除广告特权，让您在使用本产品的过程中，享受纯净的界面。", "去体验", null);

        } else {
            VipMembershipAdapter.ProductSectionHolder.showTipDialog(holder, "无广告",
                    "成功开通会员后，可享受免除广告特权，让您在使用本产品的过程中，享受纯净的界面。", "去开通", new VipTipDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    });
        }
    }
}
