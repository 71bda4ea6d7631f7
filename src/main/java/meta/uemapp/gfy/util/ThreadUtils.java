/*
 * Provides a Handler bound to the main looper for posting work to the UI thread. It also holds
 * thread-pool settings scaled to the processor count, a bounded work queue and a factory that
 * names threads in sequence.
 */
package meta.uemapp.gfy.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {
   public static Handler mainHandler= new Handler(Looper.getMainLooper());

    /**
     * Example: with 8 processors the core size is max(2, min(7, 4)) = 4 and the maximum is 17.
     * With 2 processors the core size is max(2, 1) = 2.
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Between 2 and 4, depending on the number of processors.
     */
    public static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    /**
     * {@code 2 * cpuCount+1 }.
     */
    public static final int maximumPoolSize = 2 * cpuCount + 1;

    /**
     * {@code 30}.
     */
    private static final int keepAliveSeconds = 30;

    /**
     * {@code 128}.
     */
    private static final int workQueueCapacity = 128;

    /**
     * The queue holds at most 128 waiting tasks, and offers beyond that are refused.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(workQueueCapacity);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named "ThreadUtils #1", "#2" and so on, and the atomic counter keeps the
            // numbers unique when threads are created concurrently.
            return new Thread(r, "ThreadUtils #" + threadNumber.getAndIncrement());
        }
    };

    static {
        // allowCoreThreadTimeOut lets the core threads end after 30 idle seconds too, not just the
        // extra threads.
        new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory).allowCoreThreadTimeOut(true);
    }
    public static void runOnMainThread(Runnable runnable){
        // A zero delay still queues the runnable, so a call from the main thread runs it after the
        // current message, not inline.
        mainHandler.postDelayed(runnable,0);
    }
}
