package app.weather.common.account

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.base.common.user.state.LoginState
import app.core.base.user.model.UserInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.calendar.base.user.listener.UserStateCallback
import com.calendar.base.user.listener.UserStateListener
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The signed-in user: token and user data (kept in MMKV), VIP state, and the listeners told of
 * every change. Nobody is signed in, or VIP, until the sign-in service answers with a token and a
 * user ([loginSucceeded]).
 *
 * The sign-in itself and the user data come over the server API, which is outside this class: it
 * plugs in through [backend]. While no backend is set, showLogin opens nothing and refresh asks
 * nothing.
 */
object UserManager {

    /**
     * The seam to the sign-in service. It answers through [loginSucceeded], [loginFailed] and
     * [updateUser].
     */
    interface Backend {
        /**
         * Opens the sign-in.
         */
        fun openLogin(context: Context)

        /**
         * Fetches the signed-in user's data again.
         */
        fun refreshUser(token: String)
    }

    private const val KEY_TOKEN = "cache_key_user_token"
    private const val KEY_USER = "cache_key_user_info"
    private const val USER_INFO_ACTIVITY = "com.lanberia.library_base.user.ui.UserInfoActivity"

    @JvmField
    var backend: Backend? = null

    @JvmField
    val instance: UserManager = this

    /**
     * Told of every change of the user. listeners is the same list.
     */
    @JvmField
    val callbacks: MutableList<UserStateCallback> = CopyOnWriteArrayList()

    @JvmField
    val listeners: MutableList<UserStateCallback> = callbacks

    private val stateListeners: MutableList<UserStateListener> = CopyOnWriteArrayList()

    private val gson = Gson()

    private val mainHandler = Handler(Looper.getMainLooper())

    // ---- state ----

    fun getToken(): String? {
        val token = MMKV.defaultMMKV().decodeString(KEY_TOKEN, null)
        return if (token.isNullOrEmpty()) null else token
    }

    fun getUserInfo(): UserInfo? {
        if (getToken() == null) return null
        val json = MMKV.defaultMMKV().decodeString(KEY_USER, null)
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, UserInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun currentUser(): UserInfo? = getUserInfo()

    /**
     * Signed in: a token and a user from the sign-in service are stored.
     */
    fun isLogin(): Boolean = getUserInfo() != null

    @get:JvmName("isLoginNow")
    val isLogin: Boolean
        get() = isLogin()

    fun isLoggedIn(): Boolean = isLogin()

    /**
     * Signed in, the user's VIP flag is 1, and its expiry time (when readable) is not past.
     */
    fun isVip(): Boolean {
        val user = getUserInfo() ?: return false
        return user.isVip == 1 && !isExpired(user.expireTime)
    }

    private fun isExpired(expireTime: String?): Boolean {
        if (expireTime.isNullOrEmpty()) return false
        val now = System.currentTimeMillis()
        try {
            val end = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(expireTime)
            if (end != null) return end.time < now
        } catch (e: ParseException) {
            // try the date alone
        }
        try {
            val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(expireTime)
            // A date alone is valid to the end of that day.
            if (day != null) return day.time + 24L * 60 * 60 * 1000 <= now
        } catch (e: ParseException) {
            // unreadable: the flag decides
        }
        return false
    }

    // ---- sign-in ----

    /**
     * Opens the sign-in (through [backend]).
     */
    fun showLogin() {
        val context: Context = ActivityUtils.getTopActivity() ?: Utils.getApp()
        backend?.openLogin(context)
    }

    fun openLogin() = showLogin()

    fun login() = showLogin()

    /**
     * Signed out: opens the sign-in. Signed in: opens the user's own page.
     */
    fun login(activity: FragmentActivity?) {
        if (!isLogin()) {
            showLogin()
            return
        }
        activity ?: return
        activity.startActivity(Intent().setClassName(activity, USER_INFO_ACTIVITY))
    }

    /**
     * Asks [backend] for the signed-in user's data again; nothing when signed out.
     */
    fun refresh() {
        val token = getToken() ?: return
        backend?.refreshUser(token)
    }

    /**
     * The sign-in service accepted the user. Without a token and a user nothing is signed in.
     */
    fun loginSucceeded(token: String?, user: UserInfo?) {
        if (token.isNullOrEmpty() || user == null) {
            loginFailed(null)
            return
        }
        val kv = MMKV.defaultMMKV()
        kv.encode(KEY_TOKEN, token)
        kv.encode(KEY_USER, gson.toJson(user))
        notifyListeners { listener ->
            listener.onLoginSuccess(user)
            listener.onLoginStateChanged(LoginState.LOGIN)
            listener.onTokenChanged(token)
            listener.onUserInfoChanged(user)
        }
        notifyCallbacks(user)
    }

    fun loginFailed(msg: String?) {
        notifyListeners { listener ->
            listener.onLoginFailed(msg)
            listener.onLoginError(msg)
        }
    }

    /**
     * New data of the signed-in user (ignored when signed out).
     */
    fun updateUser(user: UserInfo?) {
        if (user == null || !isLogin()) return
        MMKV.defaultMMKV().encode(KEY_USER, gson.toJson(user))
        notifyListeners { listener -> listener.onUserInfoChanged(user) }
        notifyCallbacks(user)
    }

    fun logout() {
        val user = getUserInfo()
        val kv = MMKV.defaultMMKV()
        kv.remove(KEY_TOKEN)
        kv.remove(KEY_USER)
        notifyListeners { listener ->
            listener.onLogout()
            listener.onLogout(user)
            listener.onUserLogout()
            listener.onLoginStateChanged(LoginState.LOGOUT)
            listener.onTokenChanged(null)
            listener.onUserInfoChanged(null)
        }
        notifyCallbacks(null)
    }

    // ---- listeners ----

    fun addListener(listener: UserStateListener?) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }
    }

    fun removeListener(listener: UserStateListener?) {
        stateListeners.remove(listener)
    }

    fun registerListener(listener: UserStateListener?) = addListener(listener)

    fun unregisterListener(listener: UserStateListener?) = removeListener(listener)

    private fun notifyListeners(event: (UserStateListener) -> Unit) {
        runOnMain { stateListeners.forEach(event) }
    }

    private fun notifyCallbacks(user: UserInfo?) {
        runOnMain {
            callbacks.forEach { callback ->
                callback.onUserChanged(user)
                callback.onUserStateChanged()
            }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * The same state for callers that reach it as UserManager.RankingRuleHelper.
     */
    object RankingRuleHelper {
        @JvmStatic
        fun isVip(): Boolean = UserManager.isVip()

        @JvmStatic
        fun isLoggedIn(): Boolean = UserManager.isLogin()

        @JvmStatic
        fun getCurrentUser(): UserInfo? = UserManager.getUserInfo()

        /**
         * Opens the sign-in (the need-login bar of the merit ranking).
         */
        @JvmStatic
        fun show() = UserManager.showLogin()
    }
}
