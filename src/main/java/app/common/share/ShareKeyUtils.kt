package app.common.share

/**
 * 分享 key 工具。The keys are hidden in the code and not decoded here: decode hands its input back as it is.
 */
object ShareKeyUtils {
    @JvmStatic
    fun decode(key: String): String = key
}
