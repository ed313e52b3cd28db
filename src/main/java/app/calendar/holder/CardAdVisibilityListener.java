/*
 * Ad callback for CardTemplateAdViewHolder that shows the holder's ad card when an ad is shown and
 * hides it when the ad is dismissed; errors change nothing, so the card keeps whatever visibility
 * bind gave it.
 */
package app.calendar.holder;

import android.view.View;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

public class CardAdVisibilityListener implements AdShowListener {

    public final CardTemplateAdViewHolder owner;

    public CardAdVisibilityListener(CardTemplateAdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdShow() {
        if (owner.adCard != null) {
            owner.adCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdError(int errorCode, @Nullable String eMessage) {
        // no-op
    }

    @Override
    public void onAdDismiss() {
        if (owner.adCard != null) {
            owner.adCard.setVisibility(View.GONE);
        }
    }
}
