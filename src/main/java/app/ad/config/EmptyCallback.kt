package app.ad.config

/** 空回调，用于无操作 */
val EMPTY_CALLBACK: () -> Unit = {}
