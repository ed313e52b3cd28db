/*
 * Stateless singleton RxJava error callback that discards every Throwable it receives, so a failed
 * stream ends quietly instead of reporting an OnErrorNotImplementedException.
 */
package app.todolist.data;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 简单的错误忽略消费者
 */
public final class ErrorIgnoringConsumer implements Consumer<Throwable> {
    /**
     * Shared instance; the private constructor below keeps it the only one.
     */
    public static final ErrorIgnoringConsumer instance = new ErrorIgnoringConsumer();

    private ErrorIgnoringConsumer() {
    }

    @Override
    public final void accept(Throwable throwable) {
        // 空实现，忽略错误
    }
}
