/*
 * Reacts to the tribute switch on the wish screen. It reads the activity's selectedTag and
 * rewrites the price, the merit text and the tribute section to match the checked state. Nothing
 * changes until a tag is selected.
 */
package app.pray.god.invite;

import android.view.View;
import android.widget.CompoundButton;

import com.lanberia.library_weather.wnl.module.pray.god.PrayGodWishActivity;
import com.lanberia.library_weather.wnl.module.pray.god.dto.DTOGodWishInfoData;

/**
 * 功能描述: 切换是否含贡品
 */
public class PayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PrayGodWishActivity activity;

    public PayCheckedListener(PrayGodWishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DTOGodWishInfoData.DTOPayTag payTag = activity.selectedTag;
        if (payTag != null) {
            DTOGodWishInfoData.DTOPayTribute payTribute = payTag.getTribute();
            float price;
            int meritsValue;
            // Tribute price and merits apply only when the switch is on and the tag has a tribute.
            // Otherwise the tag's own values are shown, so a tag with no tribute shows its base
            // price even while checked.
            if (payTribute != null && isChecked) {
                // 含贡品
                price = activity.selectedTag.getTribute().getPrice();
                meritsValue = payTribute.getMeritsValue();
            } else {
                // 不含贡品
                price = payTag.getPrice();
                meritsValue = payTag.getMeritsValue();
            }
            // 更新价格
            if (price > 0) {
                activity.priceText.setText("￥" + price);
            } else {
                activity.priceText.setText("免费");
            }
            // 更新功德
            activity.meritsText.setText("功德值：" + meritsValue);
            if (isChecked && payTribute != null) {
                activity.tributeLayout.setVisibility(View.VISIBLE);
                // The same tribute list goes both to updateTributeList and to the adapter.
                activity.updateTributeList(payTribute.getList());
                activity.tributeAdapter.setItems(payTribute.getList());
            } else {
                // Switching off, or a tag without a tribute, hides the tribute layout and all four
                // tribute rows together.
                activity.tributeLayout.setVisibility(View.GONE);
                activity.tributeRow1.setVisibility(View.GONE);
                activity.tributeRow2.setVisibility(View.GONE);
                activity.tributeRow3.setVisibility(View.GONE);
                activity.tributeRow4.setVisibility(View.GONE);
            }
        }
    }
}
