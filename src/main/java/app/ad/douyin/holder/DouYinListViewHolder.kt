/*
 * Binds a product row and opens the product's detail URL in the web page activity on click. The
 * cover height depends on position, and the price shown is the coupon price when positive, else
 * the regular price. Prices are integers divided by 100, with the fraction drawn smaller. Sales
 * counts above ten thousand collapse to a ten-thousand unit.
 */
package app.ad.douyin.holder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.TextView

import com.lanberia.library.ad.adapi.douyin.dto.DTODouYinCpsList
import com.lanberia.library_base.web.WebpageActivity as AdWebViewActivity

import app.ad.config.AdSdkHolder
import app.ad.databinding.DouYinListItemBinding
import com.app.common.image.ImageLoader
import app.base.adapter.BaseViewHolder

class DouYinListViewHolder(var binding: DouYinListItemBinding) : BaseViewHolder<Any?>(binding.root) {

    override fun bindData(data: Any?, position: Int) {
        (data as DTODouYinCpsList.DTOProduct?)?.let { product ->
            if (position == 1) {
                binding.imgCover.layoutParams.height = 160.dp
            } else {
                binding.imgCover.layoutParams.height = 200.dp
            }
            ImageLoader.load(binding.imgCover, product.getCover())
            binding.tvTitle.text = product.getTitle()
            // A zero or negative coupon price falls back to the regular price and hides the coupon
            // label.
            if (product.getCouponPrice() > 0) {
                setPriceText(binding.tvPrice, product.getCouponPrice())
                binding.tvCouponPrice.visibility = View.VISIBLE
            } else {
                setPriceText(binding.tvPrice, product.getPrice())
                binding.tvCouponPrice.visibility = View.GONE
            }
            // Integer division rounds down: 25300 sales gives "2万+人付款", while exactly 10000 is not
            // above the limit and shows "10000人已付款".
            binding.tvSales.text = if (product.getSales() > 10000) (product.getSales() / 10000).toString() + "万+人付款" else product.getSales().toString() + "人已付款"
        }
    }

    override fun onItemClick(data: Any?, position: Int) {
        val product = data as DTODouYinCpsList.DTOProduct?
        AdWebViewActivity.start(AdSdkHolder.appContext, product?.getDetailUrl(), product?.getTitle())
    }

    /**
     * Renders price/100 as text, with the integer part and dot at 20dip and the fraction at 16dip.
     */
    fun setPriceText(textView: TextView, price: Int) {
        try {
            // Only prices with a non-zero remainder get spans: 1999 becomes "19." plus "99". Whole
            // amounts such as 2000, and negative prices, skip to the plain "20.0"-style text
            // below.
            if (price % 100 > 0) {
                val priceTxt = (price / 100f).toString()
                val dotIndex = priceTxt.indexOf(".")
                if (dotIndex > 0) {
                    val builder = SpannableStringBuilder(priceTxt)
                    // The true flag makes the size dip, and the end index dotIndex+1 keeps the dot
                    // in the large span.
                    builder.setSpan(AbsoluteSizeSpan(20, true), 0, dotIndex+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    builder.setSpan(AbsoluteSizeSpan(16, true), dotIndex+1, priceTxt.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    textView.text = builder
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached for whole or negative amounts, for a missing dot, and after any exception.
        textView.text = (price / 100f).toString()
    }

    // dp to px using the application's density; a density of 3 is assumed when none is available
    private val Int.dp: Int
        get() {
            val value = this.toFloat()
            var px = 0f
            // Zero returns 0 without reading the context. The +0.5 rounds to nearest on
            // truncation: 160 at density 2.75 gives 440.5, which becomes 440.
            if (value != 0f) {
                px = AdSdkHolder.appContext?.resources?.let { resources ->
                    val density = resources.displayMetrics.density
                    (if (density == 0f) value * 3f else density * value) + 0.5f
                } ?: (value * 3f + 0.5f)
            }
            return px.toInt()
        }

}
