/*
 * Hands a failed call's throwable to a retrofit2 Callback as a Runnable. It keeps the wrapper,
 * callback and throwable given to the constructor until run is executed.
 */
package retrofit.callback;

import retrofit2.Callback;
import retrofit2.DefaultCallAdapterFactory$ExecutorCallbackCall$1;

public final class FailureCallbackTask implements Runnable
{

    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 call;
    public final Callback callback;
    public final Throwable throwable;

    @Override
    public final void run()
    {
        Callback callback1 = callback;
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCall = call;
        Throwable throwable1 = throwable;
        // The call argument passed on is the wrapper's this$0, not the wrapper itself.
        callback1.onFailure(executorCall.this$0, throwable1);
    }

    public FailureCallbackTask(DefaultCallAdapterFactory$ExecutorCallbackCall$1 HackerCallback, Callback callback1, Throwable throwable1)
    {
        call = HackerCallback;
        callback = callback1;
        throwable = throwable1;
    }
}
