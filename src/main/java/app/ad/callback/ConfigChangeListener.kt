/*
 * Callback interface that is notified after a fetched ad configuration has been applied.
 */
package app.ad.callback

/**
 * 广告配置变更监听
 */
interface ConfigChangeListener {
    fun onConfigChanged()
}
