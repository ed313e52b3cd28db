/*
 * Drives the VIP purchase page as a list of two sections. The product section has a three-column
 * grid of plans plus perk rows, and the payment section has a vertical list of payment methods
 * plus agreement and problem links. Each row is a VipProductItem whose viewType picks the section.
 * A tap on a plan or payment method updates the nested adapter's selection and writes the index
 * into VipActivity, reached by casting the shared VipSelectListener to VipPageHost. The click
 * listener classes in this package are attached on each bind.
 */
package app.vip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanberia.library_weather.R;
import com.lanberia.library_weather.vip.VipActivity;
import com.lanberia.library_weather.vip.bean.VipProductBean;

import java.util.Collections;
import java.util.List;

import app.base.adapter.BaseListAdapter;
import app.base.adapter.BaseViewHolder;
import app.weather.module.vip.VipPageHost;
import ui.dialog.VipTipDialog;

public class VipMembershipAdapter extends BaseListAdapter {

    /**
     * Passed to each holder when it is created, so it must be set before the list creates its
     * rows; a later change does not reach existing holders.
     */
    public VipSelectListener listener;

    @Override
    public int getItemViewType(int position) {
        VipProductItem item = (VipProductItem) getItem(position);
        // A null item falls back to the product section type.
        return item != null ? item.viewType : 1001;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder<VipProductItem> productHolder = null;
        // 1001 is the product section and 1002 the payment section, the same values
        // getItemViewType reads from VipProductItem.viewType.
        if (1001 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_lib_view_holder_vip_product, parent, false);
            productHolder = new ProductSectionHolder(itemView, listener);
        } else if (1002 == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_lib_view_holder_vip_payment, parent, false);
            productHolder = new PaymentSectionHolder(itemView, listener);
        }
        return productHolder;
    }

    /**
     * One row of the outer list: viewType selects the section layout and product carries the data
     * that section reads.
     */
    public static class VipProductItem {

        public int viewType;

        public VipProductBean product;
    }

    public static class ProductSectionHolder extends BaseViewHolder {

        public RecyclerView productList;

        public VipProductAdapter productAdapter;

        public RelativeLayout noAdView;

        public RelativeLayout vipFlagView;

        public RelativeLayout customServiceView;

        public GridLayoutManager layoutManager;

        public VipSelectListener listener;

        public ProductSectionHolder(@NonNull View itemView, VipSelectListener listener) {
            super(itemView);
            this.listener = listener;
            productList = itemView.findViewById(R.id.recycler_vip_product);
            noAdView = itemView.findViewById(R.id.rel_no_ad);
            vipFlagView = itemView.findViewById(R.id.rel_vip_flag);
            customServiceView = itemView.findViewById(R.id.rel_custom_service);
            // Three spans let TopSpanSizeLookup give a featured plan a whole row and fit three
            // ordinary plans per row.
            layoutManager = new GridLayoutManager(itemView.getContext(), 3);
            productList.setLayoutManager(layoutManager);
            productAdapter = new VipProductAdapter();
            productList.setAdapter(productAdapter);
            productAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    VipProductBean.VipProduct product = (VipProductBean.VipProduct) data;
                    // The selection is kept in the nested adapter, and the full refresh rebinds
                    // every plan so the previous one loses its highlight.
                    productAdapter.selectedPosition = position;
                    productAdapter.notifyDataSetChanged();
                    if (ProductSectionHolder.this.listener != null) {
                        // the listener is always backed by the VIP page
                        VipActivity activity = ((VipPageHost) ProductSectionHolder.this.listener).activity;
                        activity.selectedProductIndex = position;
                        activity.updateSelectedProduct();
                    }
                }
            });
        }

        /**
         * Builds a VipTipDialog on the holder's context and fills its title, content, button label
         * and button listener before showing it. The listener may be null, which is what the
         * no-ads and badge listeners pass for members.
         */
        public static void showTipDialog(ProductSectionHolder holder, String title, String content, String buttonText,
                                         VipTipDialog.OnButtonClickListener buttonClickListener) {
            VipTipDialog dialog = new VipTipDialog(holder.itemView.getContext());
            dialog.title = title;
            dialog.content = content;
            dialog.buttonText = buttonText;
            dialog.buttonClickListener = buttonClickListener;
            dialog.show();
        }

        @Override
        public void bind(Object item, int position) {
            VipProductItem vipProductItem = (VipProductItem) item;
            if (vipProductItem != null && vipProductItem.product != null) {
                List<VipProductBean.VipProduct> product = vipProductItem.product.getProduct();

                // A new lookup is set on each bind with the current list. It receives the same
                // list object that is sorted next, so it sees the sorted order.
                layoutManager.setSpanSizeLookup(new TopSpanSizeLookup(this, product));
                if (product != null) {
                    // Sorts in place by the products' natural ordering, so positions, the selected
                    // index below and the grid spans all refer to the sorted order.
                    Collections.sort(product);
                }

                // If several products have isSelect equal to 1, the last one wins; if none do, the
                // index stays 0. Example: flags 0,1,0,1 after sorting give 3.
                int selectedIndex = 0;
                if (product != null) {
                    for (int i = 0; i < product.size(); i++) {
                        VipProductBean.VipProduct mProduct = product.get(i);
                        if (mProduct.getIsSelect() == 1) {
                            selectedIndex = i;
                        }
                    }
                }

                if (productAdapter != null) {
                    productAdapter.setData(product);
                }
                // An index of 0 skips this block, so the adapter keeps its current
                // selectedPosition and the page is not told. A fresh adapter starts at 0, which
                // already highlights the first plan.
                if (selectedIndex != 0) {
                    productAdapter.selectedPosition = selectedIndex;
                    productAdapter.notifyDataSetChanged();
                    if (ProductSectionHolder.this.listener != null) {
                        VipActivity activity = ((VipPageHost) ProductSectionHolder.this.listener).activity;
                        activity.selectedProductIndex = selectedIndex;
                        activity.updateSelectedProduct();
                    }
                }
                // Listeners are recreated on every bind, so the customer service listener captures
                // the item that is bound now.
                noAdView.setOnClickListener(new NoAdClickListener(this));
                vipFlagView.setOnClickListener(new VipBadgeClickListener(this));
                customServiceView.setOnClickListener(new CustomerServiceClickListener((ProductSectionHolder) this, vipProductItem));
            }
        }
    }

    /**
     * Receives the selections of the VIP page.
     */
    public interface VipSelectListener {
    }

    /**
     * Shows the payment methods and wires the agreement and problem links for the bound item.
     */
    public static class PaymentSectionHolder extends BaseViewHolder {

        public RecyclerView paymentList;

        public VipPaymentAdapter paymentAdapter;

        public TextView agreementText;

        public TextView problemText;

        public VipSelectListener listener;

        public PaymentSectionHolder(@NonNull View itemView, VipSelectListener listener) {
            super(itemView);
            this.listener = listener;
            paymentList = itemView.findViewById(R.id.recycler_vip_payment);
            agreementText = itemView.findViewById(R.id.tv_agreement);
            problemText = itemView.findViewById(R.id.tv_problem);
            paymentList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            paymentAdapter = new VipPaymentAdapter();
            paymentList.setAdapter(paymentAdapter);
            paymentAdapter.setItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(Object data, int position) {
                    VipProductBean.VipPayment payment = (VipProductBean.VipPayment) data;
                    // Unlike a plan tap, a payment tap only stores the index on the page; no
                    // update method is called.
                    paymentAdapter.selectedIndex = position;
                    paymentAdapter.notifyDataSetChanged();
                    if (PaymentSectionHolder.this.listener != null) {
                        // the listener is always backed by the VIP page
                        ((VipPageHost) PaymentSectionHolder.this.listener).activity.selectedPaymentIndex = position;
                    }
                }
            });
        }

        @Override
        public void bind(Object item, int position) {
            VipProductItem vipProductItem = (VipProductItem) item;
            if (vipProductItem != null && vipProductItem.product != null) {
                if (paymentAdapter != null) {
                    // The payment list comes straight from the bound product. The nested adapter's
                    // selectedIndex is not reset here, so the previously chosen position stays
                    // checked across rebinds.
                    paymentAdapter.setData(vipProductItem.product.getPayment());
                }
                agreementText.setOnClickListener(new ServiceClickListener((PaymentSectionHolder) this, vipProductItem));
                problemText.setOnClickListener(new ProblemClickListener((PaymentSectionHolder) this, vipProductItem));
            }
        }
    }
}
