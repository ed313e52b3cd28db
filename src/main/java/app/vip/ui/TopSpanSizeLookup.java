/*
 * Gives featured products (isTop equal to 1) all three columns of the product grid and every other
 * product one column, so ordinary plans sit three to a row.
 */
package app.vip.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanberia.library_weather.vip.bean.VipProductBean;

import java.util.List;

public class TopSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final List<VipProductBean.VipProduct> products;

    public TopSpanSizeLookup(VipMembershipAdapter.ProductSectionHolder productSectionHolder, List<VipProductBean.VipProduct> products) {
        this.products = products;
    }

    @Override
    public int getSpanSize(int position) {
        if (products != null) {
            // Indexes the list by adapter position, so the list must be in the same order the
            // product adapter shows.
            VipProductBean.VipProduct product = products.get(position);
            return product.getIsTop() == 1 ? 3 : 1;
        }
        return 1;
    }
}
