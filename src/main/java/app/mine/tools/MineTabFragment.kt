/*
 * Builds the "mine" tab: a user header, four grids of tool shortcuts, an optional ad slot and a
 * message count. onCreateView only looks up views. onViewCreated registers with UserManager,
 * creates one MineToolsAdapter per grid and wires the click handlers. updateTools rebuilds every
 * grid from the current feature flags and reloads the ad and message count each time the tab
 * resumes or is shown again. User events from UserManager redraw only the header through
 * refreshUserInfo, and onDestroyView removes the listeners that onViewCreated added.
 */
package app.mine.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.lanberia.library_base.user.UserAvatarView
import com.lanberia.library_weather.R
import com.lanberia.library_weather.mine.MessageListActivity
import com.lanberia.library_weather.weather.setting.SettingActivity
import app.ad.AdManager
import app.ad.AdViewState
import app.ad.config.AdConfigManager
import com.alibaba.android.arouter.launcher.ARouter
import app.weather.common.account.UserManager
import app.core.base.user.model.UserInfo
import com.calendar.base.user.listener.UserStateCallback
import com.calendar.base.user.listener.UserStateListener
import com.app.common.image.ImageLoader
import app.weather.AppConfig
import app.weather.feature.FeatureKey
import app.weather.feature.FeaturePermissions
import app.lib.weather.api.WeatherApi
import constellation.ui.EmptyAdListener

/**
 * Acts as both a listener and a callback on UserManager. All view fields are nullable and read
 * with ?., so a missing view or a null inflation result leaves that part blank instead of
 * throwing.
 */
class MineTabFragment : Fragment(), UserStateListener, UserStateCallback {
    private var userInfoLayout: RelativeLayout? = null
    private var settingIcon: ImageView? = null
    private var userLayout: LinearLayout? = null
    private var avatarView: UserAvatarView? = null
    private var userNameView: TextView? = null
    private var vipIcon: ImageView? = null
    private var prayInfoLayout: LinearLayout? = null
    private var prayInfoList: RecyclerView? = null
    private var prayAdapter: MineToolsAdapter? = null
    private var dateToolsLayout: LinearLayout? = null
    private var dateToolsList: RecyclerView? = null
    private var notepadAdapter: MineToolsAdapter? = null
    private var toolsLayout: LinearLayout? = null
    private var toolsList: RecyclerView? = null
    private var toolsAdapter: MineToolsAdapter? = null
    private var toolsAdLayout: LinearLayout? = null
    private var adFrame: FrameLayout? = null
    private var constellationLayout: LinearLayout? = null
    private var constellationList: RecyclerView? = null
    private var constellationAdapter: MineToolsAdapter? = null
    private var userDescView: TextView? = null
    private var messageLayout: RelativeLayout? = null
    /**
     * Public, unlike the other view fields. updateTools passes the fragment itself to
     * MessageCountCallback.
     */
    var messageNumView: TextView? = null
    /**
     * Created the first time an ad place is configured, then reused on every later refresh.
     */
    private var adLoader: AdManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view: View? = inflater.inflate(
            R.layout.fragment_tab_app_mine,
            container,
            false
        )
        if (view != null) {
            userInfoLayout = view.findViewById(R.id.rel_user_info)
            userLayout = view.findViewById(R.id.linear_user)
            avatarView = view.findViewById(R.id.img_avatar_logout)
            userNameView = view.findViewById(R.id.tv_user_name)
            vipIcon = view.findViewById(R.id.img_user_vip)
            prayInfoLayout = view.findViewById(R.id.linear_pray_info)
            prayInfoList = view.findViewById(R.id.recycler_pray_info)
            dateToolsLayout = view.findViewById(R.id.linear_date_tools)
            dateToolsList = view.findViewById(R.id.recycler_date_tools)
            toolsLayout = view.findViewById(R.id.linear_tools)
            toolsList = view.findViewById(R.id.recycler_tools)
            toolsAdLayout = view.findViewById(R.id.linear_tools_ad)
            adFrame = view.findViewById(R.id.frame_ad)
            settingIcon = view.findViewById(R.id.img_setting)
            constellationLayout = view.findViewById(R.id.linear_constellation)
            constellationList = view.findViewById(R.id.recycler_constellation)
            userDescView = view.findViewById(R.id.tv_user_desc)
            messageNumView = view.findViewById(R.id.tv_message_num)
            messageLayout = view.findViewById(R.id.rel_message)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so each view lifetime registers once and
        // UserManager stops calling refreshUserInfo after the views are gone.
        UserManager.callbacks.remove(this)
        UserManager.removeListener(this)
    }

    /**
     * Show and hide transactions do not trigger onResume, so the lists and status bar styling are
     * refreshed here when the tab becomes visible again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            updateTools()
            applyStatusBar()
        }
    }

    override fun onResume() {
        super.onResume()
        updateTools()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered before any lists are built, so a login or logout during the first load still
        // reaches refreshUserInfo.
        UserManager.addListener(this)
        UserManager.callbacks.add(this)
        applyStatusBar()
        prayAdapter = MineToolsAdapter()
        // A span count of 4 wraps entries four per row. For example, the eight constellation
        // entries fill two rows, and the pray grid has three or four entries in one row.
        prayInfoList?.layoutManager = GridLayoutManager(activity, 4)
        prayInfoList?.adapter = prayAdapter

        notepadAdapter = MineToolsAdapter()
        dateToolsList?.layoutManager = GridLayoutManager(activity, 4)
        dateToolsList?.adapter = notepadAdapter

        toolsAdapter = MineToolsAdapter()
        toolsList?.layoutManager = GridLayoutManager(activity, 4)
        toolsList?.adapter = toolsAdapter

        constellationAdapter = MineToolsAdapter()
        constellationList?.layoutManager = GridLayoutManager(activity, 4)
        constellationList?.adapter = constellationAdapter

        settingIcon?.setOnClickListener { view ->
            onSettingClick(view)
        }

        userInfoLayout?.setOnClickListener { view ->
            onUserInfoClick(view)
        }

        vipIcon?.setOnClickListener { view -> onVipClick(view) }

        messageLayout?.setOnClickListener { view -> onMessageClick(view) }
    }

    private fun onSettingClick(view: View) {
        // Returns silently when the fragment is detached, since no context is available to start
        // the activity.
        val activity = activity ?: return
        activity.startActivity(Intent(activity, SettingActivity::class.java).apply {
            if (activity !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        })
    }

    /**
     * Rebuilds every list from scratch on each call, so a feature flag that changes between
     * resumes adds or removes its entry on the next visit. Ids are grouped by section: 1000s pray,
     * 2000s notepad, 3000s tools, 4000s constellation.
     */
    private fun updateTools() {
        UserManager.refresh()
        // Reads whatever state UserManager holds at this point; later changes arrive through the
        // listener methods, which call refreshUserInfo again.
        refreshUserInfo()
        // 祈福
        if (FeaturePermissions.isEnabled(FeatureKey.PRAY)) {
            prayInfoLayout?.visibility = View.VISIBLE
            val list = ArrayList<MineToolsAdapter.ToolItem>()
            // With PRAY on and PRAY_FO off, the list is 1001, 1002, 1003; with both flags on, 1000
            // comes first.
            if (FeaturePermissions.isEnabled(FeatureKey.PRAY_FO)) {
                list.add(MineToolsAdapter.ToolItem(1000, "神明", R.mipmap.ic_mine_pray_god))
            }
            list.add(MineToolsAdapter.ToolItem(1001, "祈福灯", R.mipmap.ic_mine_pray_light))
            list.add(MineToolsAdapter.ToolItem(1002, "功德", R.mipmap.ic_mine_pray_rank))
            list.add(MineToolsAdapter.ToolItem(1003, "订单", R.mipmap.ic_mine_pray_order))
            prayAdapter?.setData(list)
        } else {
            prayInfoLayout?.visibility = View.GONE
        }

        // 记事
        val list = ArrayList<MineToolsAdapter.ToolItem>()
        list.add(MineToolsAdapter.ToolItem(2000, "记事", R.mipmap.ic_mine_notepad_notepad))
        list.add(MineToolsAdapter.ToolItem(2001, "节日", R.mipmap.ic_mine_notepad_festival))
        list.add(MineToolsAdapter.ToolItem(2002, "待办", R.mipmap.ic_mine_notepad_todo))
        list.add(MineToolsAdapter.ToolItem(2003, "生理期", R.mipmap.ic_mine_notepad_menstruation))
        notepadAdapter?.setData(list)

        // 功能工具，包括 留言板、罗盘、节日节气、择吉日、日期计算、小组件、周公解梦、背景样式
        val toolsList = ArrayList<MineToolsAdapter.ToolItem>()
        toolsList.add(
            MineToolsAdapter.ToolItem(
                3000,
                "留言板",
                R.mipmap.ic_mine_tool_feedback
            )
        )
        // Optional entries are inserted at their id position, so the order stays sorted. The base
        // six entries grow to seven or eight when COMPASS and/or DREAM are enabled.
        if (FeaturePermissions.isEnabled(FeatureKey.COMPASS)) {
            toolsList.add(
                MineToolsAdapter.ToolItem(
                    3001, "罗盘", R.mipmap.ic_mine_tool_compass
                )
            )
        }
        toolsList.add(
            MineToolsAdapter.ToolItem(
                3002,
                "节日节气",
                R.mipmap.ic_mine_tool_festival
            )
        )
        toolsList.add(MineToolsAdapter.ToolItem(3003, "择吉日", R.mipmap.ic_mine_tool_yiji))
        toolsList.add(
            MineToolsAdapter.ToolItem(
                3004,
                "日期计算",
                R.mipmap.ic_mine_tool_date
            )
        )
        toolsList.add(MineToolsAdapter.ToolItem(3005, "小组件", R.mipmap.ic_mine_tool_appwidget))
        if (FeaturePermissions.isEnabled(FeatureKey.DREAM)) {
            toolsList.add(MineToolsAdapter.ToolItem(3006, "周公解梦", R.mipmap.ic_mine_tool_dream))
        }
        toolsList.add(MineToolsAdapter.ToolItem(3007, "背景样式", R.mipmap.ic_mine_tool_style))
        toolsAdapter?.setData(toolsList)

        // The ad row is shown only when the config returns a place for this key, and the same key
        // becomes the state's title. Every refresh builds a new AdViewState and loads into adFrame
        // again, so each resume or unhide requests an ad.
        if (AdConfigManager.getAdPlace("10015templateX9WQ") != null) {
            toolsAdLayout?.visibility = View.VISIBLE
            // 加载广告
            if (adLoader == null) {
                adLoader = AdManager()
            }
            val state = AdViewState().apply {
                title = "10015templateX9WQ"
                container = this@MineTabFragment.adFrame
                visible = true
            }
            adLoader?.load(activity, state, EmptyAdListener())
        } else {
            toolsAdLayout?.visibility = View.GONE
        }

        // 星座相关功能列表，包括 星座生肖、星座配对、星座查询、星座性格、生肖性格、生肖配对、血型配对、血型性格
        val constellationList = ArrayList<MineToolsAdapter.ToolItem>()
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4000,
                "星座生肖",
                R.mipmap.ic_mine_consellation_zodiac
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4001,
                "星座配对",
                R.mipmap.ic_mine_constellation_compare
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4002,
                "星座查询",
                R.mipmap.ic_mine_constellation_query
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4003,
                "星座性格",
                R.mipmap.ic_mine_constellation_character
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4004,
                "生肖性格",
                R.mipmap.ic_mine_zodiac_character
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4005,
                "生肖配对",
                R.mipmap.ic_mine_zodiac_compare
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4006,
                "血型配对",
                R.mipmap.ic_mine_blood_compare
            )
        )
        constellationList.add(
            MineToolsAdapter.ToolItem(
                4007,
                "血型性格",
                R.mipmap.ic_mine_blood_character
            )
        )
        constellationAdapter?.setData(constellationList)
        // Issued last on every refresh. The callback is handed this fragment.
        WeatherApi.instance.messageService()
            .fetchMessageCount(MessageCountCallback(this))
    }

    /**
     * Redraws only the header. It is called from updateTools and from each UserManager event. When
     * the USER flag is off, the whole user block is hidden and nothing else is touched.
     */
    fun refreshUserInfo() {
        if (FeaturePermissions.isEnabled(FeatureKey.USER)) {
            userLayout?.visibility = View.VISIBLE
            // The default avatar is chosen by app variant and is set whether or not the user is
            // logged in.
            val avatarRes =
                if (AppConfig.isWeatherApp) R.mipmap.ic_default_avatar_logout else R.mipmap.ic_default_avatar_logout_wnl
            avatarView?.setAvatar(avatarRes)
            if (UserManager.isLogin()) {
                // Falls back to an empty name when there is no user info or no name.
                userNameView?.text = UserManager.getUserInfo()?.name ?: ""
                // VIP users get the alternate badge image and a visible expiry line; other
                // logged-in users get the plain badge and the line is hidden.
                if (UserManager.isVip()) {
                    ImageLoader.load(vipIcon, R.mipmap.base_lib_vip_bg_2)
                    userDescView?.visibility = View.VISIBLE
                    userDescView?.text = "到期时间:" + UserManager.getUserInfo()?.expireTime
                } else {
                    ImageLoader.load(vipIcon, R.mipmap.base_lib_vip_bg)
                    userDescView?.visibility = View.GONE
                }
            } else {
                ImageLoader.load(vipIcon, R.mipmap.base_lib_vip_bg)
                userNameView?.text = "立即登录"
                userDescView?.text = "登录后享受更多服务"
            }
        } else {
            userLayout?.visibility = View.GONE
        }
    }

    private fun onUserInfoClick(view: View) {
        if (UserManager.isLogin()) {
            UserManager.login(activity)
        } else {
            UserManager.showLogin()
        }
    }

    /**
     * Logged-out users are sent to login first; only logged-in users are routed to the "/vip/vip"
     * path.
     */
    private fun onVipClick(view: View) {
        if (!UserManager.isLogin()) {
            UserManager.showLogin()
        } else {
            ARouter.getInstance().build("/vip/vip").navigation()
        }
    }

    private fun onMessageClick(view: View) {
        // Does nothing if the fragment is not attached.
        val activity = activity ?: return
        activity.startActivity(
            Intent(
                activity, MessageListActivity::class.java
            )
        )
    }

    /**
     * The login, state-change and logout events all funnel into refreshUserInfo, so the header
     * reflects the latest UserManager state.
     */
    override fun onLoginSuccess(userInfo: UserInfo?) {
        refreshUserInfo()
    }

    override fun onUserStateChanged() {
        refreshUserInfo()
    }

    override fun onSomethingChanged(result: String?) {
    }

    override fun onLogout(userInfo: UserInfo?) {
        refreshUserInfo()
    }

    /**
     * Needs both an attached activity and a created view, since the spacer view status_bar_view is
     * looked up inside the fragment's layout. The status bar belongs to the activity, so the white
     * bar with dark font is reapplied on creation and whenever the tab is shown again.
     */
    fun applyStatusBar() {
        val fragmentActivity: FragmentActivity = activity ?: return
        if (view != null) {
            ImmersionBar.with(fragmentActivity).statusBarView(view?.findViewById<View>(R.id.status_bar_view))
                .statusBarColor(R.color.white).statusBarDarkFont(true).init()
        }
    }
}
