/*
 * Shows the VIP purchase page and carries a purchase through to the user's new state. onCreate
 * sets up the bar and list, registers with UserManager and loads VipProductBean. The adapter gets
 * two rows, of types 1001 and 1002, that share that bean. buy checks sign-in, sends the selected
 * product and payment as encrypted JSON to create an order, and hands the order number to
 * PayManager. onPayResult, whatever the outcome, sets awaitingUser and refreshes the user.
 * onUserChanged then shows success and closes the page only if the user is VIP.
 */
package com.lanberia.library_weather.vip

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.lib.user.ui.BackClickListener
import app.lib.weather.api.WeatherApi
import app.modules.common.http.callback.ApiCallback
import app.sdkinit.StateSavingActivity
import app.vip.ui.VipMembershipAdapter
import app.weather.common.account.UserManager
import app.weather.module.vip.VipPageHost
import base.crypto.CryptoUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_ui.app.TitleBar
import com.lanberia.library_weather.R
import com.lanberia.library_weather.vip.bean.DTOVipOrder
import com.lanberia.library_weather.vip.bean.VipProductBean
import com.calendar.base.user.listener.UserStateCallback
import app.core.base.user.model.UserInfo
import org.json.JSONObject
import base.account.pay.PayManager
import base.account.pay.PayParam

/**
 * The VIP page: products, payment channels, benefits, agreement and problem pages, from the
 * server. Buying needs a signed-in user (else the sign-in opens); the server makes an order, the
 * payment channel pays it, and the user's data is fetched again: only a paid order makes the user
 * VIP.
 */
@Route(path = "/vip/vip")
class VipActivity : StateSavingActivity(), UserStateCallback, PayManager.PayResultListener {

    /**
     * Index into product.product, read by buy and updateSelectedProduct. An out-of-range index
     * makes both do nothing, through getOrNull.
     */
    @JvmField
    var selectedProductIndex: Int = 0

    /**
     * Index into product.payment. Out of range, payment is null, and JSONObject.put with a null
     * value leaves the payment key out of the order body.
     */
    @JvmField
    var selectedPaymentIndex: Int = 0

    /**
     * Null until vipProducts succeeds; buy and updateSelectedProduct do nothing while it is null.
     */
    var product: VipProductBean? = null

    private val adapter = VipMembershipAdapter()

    /** An order paid (or not) and the user's data asked for again: the outcome is shown when it comes. */
    private var awaitingUser = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        ImmersionBar.with(this).statusBarView(findViewById(R.id.status_bar_view))
            .statusBarColor(R.color.white).statusBarDarkFont(true).init()
        findViewById<TitleBar>(R.id.title_bar).setLeftButtonClickListener(BackClickListener(this))
        // Row clicks reach this activity through VipPageHost.
        adapter.listener = VipPageHost(this)
        findViewById<RecyclerView>(R.id.recycler_vip).apply {
            layoutManager = LinearLayoutManager(this@VipActivity)
            adapter = this@VipActivity.adapter
        }
        findViewById<android.view.View>(R.id.tv_pay).setOnClickListener { buy() }
        // Registered here and removed in onDestroy, so onUserChanged is only called while the page
        // exists.
        UserManager.callbacks.add(this)
        WeatherApi.instance.vipProducts().enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                val bean = data as VipProductBean? ?: return
                product = bean
                // Both rows carry the whole bean; only viewType decides what each row shows.
                adapter.setData(listOf(1001, 1002).map { type ->
                    VipMembershipAdapter.VipProductItem().apply {
                        viewType = type
                        this.product = bean
                    }
                })
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.callbacks.remove(this)
    }

    /** The selected product changed (the product grid sets [selectedProductIndex] first). */
    fun updateSelectedProduct() {
        val selected = product?.product?.getOrNull(selectedProductIndex) ?: return
        // Example: presentPrice 68 makes the button read 立即开通 ¥68.
        findViewById<android.widget.TextView>(R.id.tv_pay).text = "立即开通 ¥" + selected.presentPrice
    }

    private fun buy() {
        // Not signed in: the sign-in opens and nothing is ordered, so the user has to tap again
        // afterwards.
        if (!UserManager.isLogin()) {
            UserManager.showLogin()
            return
        }
        val selected = product?.product?.getOrNull(selectedProductIndex) ?: return
        val payment = product?.payment?.getOrNull(selectedPaymentIndex)
        // The body is the JSON object {product_id, payment}, encrypted by CryptoUtils.
        val body = CryptoUtils.encrypt(
            JSONObject().put("product_id", selected.id).put("payment", payment?.type).toString()
        )
        WeatherApi.instance.createVipOrder(body).enqueue(object : ApiCallback() {
            override fun onSuccess(data: Any?, code: Int, msg: String?) {
                // A reply without an order stops here, and nothing is paid.
                val order = data as DTOVipOrder? ?: return
                // The order number is what gets paid; the result comes back through onPayResult.
                PayManager.getInstance().payWithParam(this@VipActivity, PayParam().apply {
                    source = "vip"
                    param = order.orderNo
                })
            }
        })
    }

    override fun onPayResult(param: PayParam?, paid: Boolean) {
        // paid is not used. The refreshed user's VIP flag alone decides which message is shown.
        awaitingUser = true
        UserManager.refresh()
    }

    override fun onUserChanged(userInfo: UserInfo?) {
        // User changes that no payment caused, such as a sign-in, are ignored.
        if (!awaitingUser) return
        awaitingUser = false
        if (UserManager.isVip()) {
            ToastUtils.showShort("会员开通成功")
            finish()
        } else {
            ToastUtils.showShort("支付未完成")
        }
    }
}
