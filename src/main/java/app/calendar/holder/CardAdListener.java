/*
 * Toggles the ad card's visibility from ad events: shown when the ad displays, hidden when it is
 * dismissed. Errors change nothing, so the card keeps the state bindData set.
 */
package app.calendar.holder;

import android.view.View;

import androidx.annotation.Nullable;

import app.ad.callback.AdShowListener;

public class CardAdListener implements AdShowListener {
    public final AdCardHolder card;

    public CardAdListener(AdCardHolder card) {
        this.card = card;
    }

    @Override
    public void onAdDismiss() {
        if (card.adCard != null) {
            card.adCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdShow() {
        if (card.adCard != null) {
            card.adCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdError(int code, @Nullable String msg) {

    }
}
