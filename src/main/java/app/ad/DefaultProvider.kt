/*
 * A no-argument function object whose invoke does nothing, shared through one companion instance.
 */
package app.ad

class DefaultProvider : Function0<Unit> {

    companion object {

        val instance = DefaultProvider()
    }

    override fun invoke() {
    }
}
