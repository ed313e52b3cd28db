package common.util.network

/**
 * Whether the device has a network connection.
 */
object NetworkUtils {

    @JvmStatic
    fun isConnected(): Boolean = try {
        com.blankj.utilcode.util.NetworkUtils.isConnected()
    } catch (e: Exception) {
        e.printStackTrace()
        true
    }

    @JvmStatic
    fun isNetworkConnected(): Boolean = isConnected()
}
