/*
 * Adapter for the user's own lights. Each row shows the light image and the wisher's name, wish
 * text and validity text. A lamp image and a looping fire animation appear only while the wish is
 * effective. A votive wish shows the give-back image in place of the continue and give-back
 * buttons. Those buttons pass the bound item to LightPayOption2ClickListener and
 * LightPayOption3ClickListener, which call back into this holder to open the payment page. Tapping
 * the row itself opens the light detail page.
 */
package pray.light.adapter;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanberia.library_weather.R;
import com.lanberia.library_weather.wnl.module.pray.light.dto.DTOLightMyListData;

import lib.font.WeatherIcons;
import com.app.common.image.ImageLoader;
import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;

/**
 * 我的灯
 */
public class MyLightListAdapter extends BaseListAdapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pray_view_holder_light_my_list, parent, false);
        return new MyLightViewHolder(view);
    }

    public static class MyLightViewHolder extends BaseViewHolder {

        public TextView wishNameView;
        public TextView wishContentView;
        public TextView wishTimeView;
        public TextView continueView;
        public TextView giveBackView;

        public ImageView lightImage;
        public ImageView lampImage;

        public LottieAnimationView fireAnimation;
        public ImageView giveBackImage;

        /**
         * Looks up every child view once and styles both buttons here, since the same views are
         * reused for every bind.
         */
        public MyLightViewHolder(@NonNull View itemView) {
            super(itemView);

            lightImage = itemView.findViewById(R.id.img_light);
            lampImage = itemView.findViewById(R.id.img_light_lamp);

            wishNameView = itemView.findViewById(R.id.tv_wish_name);
            wishContentView = itemView.findViewById(R.id.tv_wish_content);
            wishTimeView = itemView.findViewById(R.id.tv_wish_time);
            continueView = itemView.findViewById(R.id.tv_continue);
            giveBackView = itemView.findViewById(R.id.tv_give_back);

            fireAnimation = itemView.findViewById(R.id.lottie_light_fire);
            giveBackImage = itemView.findViewById(R.id.img_give_back);

            WeatherIcons.applyButtonStyle(continueView);
            WeatherIcons.applyButtonStyle(giveBackView);
        }

        @Override
        public void bindData(Object itemData, int itemPosition) {
            DTOLightMyListData.MyLightItem wish = (DTOLightMyListData.MyLightItem) itemData;
            if (null == wish) {
                return;
            }

            // The light image is loaded before the wish info check, so it appears even for items
            // that have no wish info.
            ImageLoader.loadImage(lightImage, wish.lightImg);

            DTOLightMyListData.DTOWishInfo wishInfo = wish.wishInfo;
            // Without wish info, every other view is cleared or hidden and both buttons lose their
            // listeners. The holder may be recycled from a row that had them set.
            if (null == wishInfo) {
                fireAnimation.setVisibility(View.GONE);
                lampImage.setVisibility(View.GONE);
                wishNameView.setText("");
                wishContentView.setText("");
                wishTimeView.setText("");
                giveBackImage.setVisibility(View.GONE);
                continueView.setVisibility(View.GONE);
                giveBackView.setVisibility(View.GONE);
                continueView.setOnClickListener(null);
                giveBackView.setOnClickListener(null);
                return;
            }

            // Lamp and fire are first made visible, then each is hidden again if its URL is empty.
            if (wishInfo.isEffective()) {
                lampImage.setVisibility(View.VISIBLE);
                fireAnimation.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(wish.fireUrl)) {
                    // The animation loads from the URL, repeats indefinitely, and gets a failure
                    // listener that ignores load errors.
                    fireAnimation.setAnimationFromUrl(wish.fireUrl);
                    fireAnimation.setFailureListener(new LightNoOpResultCallback(this));
                    fireAnimation.setRepeatCount(ValueAnimator.INFINITE);
                    fireAnimation.playAnimation();
                } else {
                    fireAnimation.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(wish.lampUrl)) {
                    lampImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(lampImage, wish.lampUrl);
                } else {
                    lampImage.setVisibility(View.GONE);
                }
            } else {
                // A non-effective wish shows neither the lamp nor the fire.
                fireAnimation.setVisibility(View.GONE);
                lampImage.setVisibility(View.GONE);
            }

            setTextOrDefault(wishNameView, wishInfo.getWishPeople(), "");
            setTextOrDefault(wishContentView, wishInfo.getWishDesc(), "");
            setTextOrDefault(wishTimeView, wishInfo.getEffectiveDesc(), "");

            // Both branches set the give-back image and both buttons, so a recycled row cannot
            // keep the previous row's state.
            if (wishInfo.isVotive()) {
                // 已还愿的状态
                giveBackImage.setVisibility(View.VISIBLE);
                continueView.setVisibility(View.GONE);
                giveBackView.setVisibility(View.GONE);
            } else {
                // 未还愿的状态
                giveBackImage.setVisibility(View.GONE);
                giveBackView.setVisibility(View.VISIBLE);
                continueView.setVisibility(View.VISIBLE);
            }

            // Listeners are attached in both states, although both buttons are hidden for a votive
            // wish. Each listener checks the wish info again before it navigates.
            continueView.setOnClickListener(new LightPayOption2ClickListener(this, wish));
            giveBackView.setOnClickListener(new LightPayOption3ClickListener(this, wish));
        }

        /**
         * A row click opens the light detail page with the wish id and light code. Items without
         * wish info are ignored.
         */
        @Override
        public void onItemClick(Object itemData, int itemPosition) {
            DTOLightMyListData.MyLightItem wish = (DTOLightMyListData.MyLightItem) itemData;
            if (null == wish || null == wish.wishInfo) {
                return;
            }
            int wishId = wish.wishInfo.getWishId();
            String lightCode = wish.lightCode;
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/pray/lightDetail")
                    .withInt("wish_id", wishId)
                    .withString("light_code", lightCode)
                    .navigation();
        }

        /**
         * Opens the payment page with pay type 2 and the wish's id, name and description. The
         * give-back variant below differs only in pay type.
         */
        protected void navigateToLightPay2(int wishId, String nickName, String wishDesc) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/pray/lightPay")
                    .withInt("pay_type", 2)
                    .withInt("wish_id", wishId)
                    .withString("wish_name", nickName)
                    .withString("wish_desc", wishDesc)
                    .navigation();
        }

        /**
         * Pay type 3 variant, reached from the give-back button.
         */
        protected void navigateToLightPay3(int wishId, String nickName, String wishDesc) {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/pray/lightPay")
                    .withInt("pay_type", 3)
                    .withInt("wish_id", wishId)
                    .withString("wish_name", nickName)
                    .withString("wish_desc", wishDesc)
                    .navigation();
        }
    }
}
