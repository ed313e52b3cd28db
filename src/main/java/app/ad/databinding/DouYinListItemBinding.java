/*
 * Wraps an inflated LinearLayout and resolves its cover image and four text views (title, price,
 * coupon price, sales) once, in the constructor. bind() is the only way in, because the
 * constructor is private.
 */
package app.ad.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanberia.library.ad.R;

/** View binding for layout ad_view_holder_douyin_list. */
public final class DouYinListItemBinding {
    private final LinearLayout rootView;
    public final ImageView imgCover;
    public final TextView tvTitle;
    public final TextView tvPrice;
    public final TextView tvCouponPrice;
    public final TextView tvSales;

    private DouYinListItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.imgCover = rootView.findViewById(R.id.img_cover);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvPrice = rootView.findViewById(R.id.tv_price);
        this.tvCouponPrice = rootView.findViewById(R.id.tv_coupon_price);
        this.tvSales = rootView.findViewById(R.id.tv_sales);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The view must be the LinearLayout root itself: any other type fails the cast, and a missing
     * id leaves that field null.
     */
    public static DouYinListItemBinding bind(View view) {
        return new DouYinListItemBinding((LinearLayout) view);
    }
}
