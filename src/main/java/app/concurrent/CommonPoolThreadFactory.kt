/*
 * Creates daemon threads, so they don't keep the JVM alive, named from the shared counter's next
 * value: CommonPool-worker-1, then -2, and so on.
 */
package app.concurrent

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class CommonPoolThreadFactory(private val threadCounter: AtomicInteger) : ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        return Thread(
            runnable, "CommonPool-worker-" + threadCounter.incrementAndGet()
        ).apply { isDaemon = true }
    }
}
