package app.weather.module.vip

import app.vip.ui.VipMembershipAdapter
import com.lanberia.library_weather.vip.VipActivity

/** The VIP page behind the list's selection listener. */
class VipPageHost(@JvmField val activity: VipActivity) : VipMembershipAdapter.VipSelectListener
