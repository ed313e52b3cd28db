/*
 * A singleton event bus. Events emitted on subject reach each consumer registered for their class.
 * Each subscription is grouped under its owner, so unregister(owner) disposes all of that owner's
 * subscriptions together.
 */
package app.bus

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Event bus over one PublishSubject. Subscriptions are kept per owner until unregister(owner).
 */
class RxBus private constructor() {

    @JvmField
    val subject: PublishSubject<Any>? = PublishSubject.create()

    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun <T : Any> register(owner: Any, eventType: Class<T>, consumer: Consumer<T>) {
        val bus = subject ?: return
        // ofType also passes instances of subclasses of eventType, and errors in the stream are
        // only printed.
        val disposable = bus.ofType(eventType).subscribe(consumer) { it.printStackTrace() }
        synchronized(subscriptions) {
            // Registering under an existing owner adds to that owner's group rather than replacing
            // it.
            subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable)
        }
    }

    fun <T : Any> subscribe(owner: Any, eventType: Class<T>, consumer: Consumer<T>) = register(owner, eventType, consumer)

    fun unregister(owner: Any) {
        synchronized(subscriptions) {
            subscriptions.remove(owner)
        }?.dispose()
    }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = instance

        @JvmStatic
        fun getDefault(): RxBus = instance
    }
}
