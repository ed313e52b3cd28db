package base.feature.common.stats

import app.modules.common.http.callback.ApiCallback

/**
 * The callback of the device-id uploads: the answer is not used.
 */
class RxBusSubscriber : ApiCallback()
