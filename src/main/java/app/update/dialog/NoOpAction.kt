package app.update.dialog

// dummy action
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
