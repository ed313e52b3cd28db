/*
 * Holds an optional, globally shared filter callback for ad operation data.
 */
package app.ad.config

import com.lanberia.library.ad.config.dto.DTOAdConfig

/**
 * 配置过滤器持有者
 * 用于存储广告配置过滤回调
 */
object ConfigFilterHolder {
    var filter: ((String, String, DTOAdConfig.DTOOperationData) -> Boolean)? = null
}
