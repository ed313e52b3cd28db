package app.update.dialog

// dummy action
private val NoOpAction: () -> Unit = {}
