/*
 * Shows the VIP badge perk dialog when that row of the VIP product section is tapped. Title and
 * text are fixed; membership, checked at tap time, only selects the button label and whether a
 * button listener is passed, with members getting null.
 */
package app.vip.ui;

import android.view.View;

import app.weather.common.account.UserManager;
import ui.dialog.VipTipDialog;

public class VipBadgeClickListener implements View.OnClickListener {
    public final VipMembershipAdapter.ProductSectionHolder holder;

    public VipBadgeClickListener(VipMembershipAdapter.ProductSectionHolder holder) {
        this.holder = holder;
    }

    /**
     * VIP标识
     */
    @Override
    public void onClick(View v) {
        if (UserManager.RankingRuleHelper.isVip()) {
            VipMembershipAdapter.ProductSectionHolder.showTipDialog(holder, "尊贵标识",
                    "成功开通会员后，用户头像会出现VIP标识，走哪儿炫哪儿，彰显尊贵身份。", "去体验", null);
        } else {
            VipMembershipAdapter.ProductSectionHolder.showTipDialog(holder, "尊贵标识",
                    "成功开通会员后，用户头像会出现VIP标识，走哪儿炫哪儿，彰显尊贵身份。", "去开通", new VipTipDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    });
        }
    }
}
