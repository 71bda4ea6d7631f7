/*
 * Delivers a retrofit2 Response to a Callback as a Runnable, or delivers a cancellation failure
 * instead, depending on state read from the call wrapper when run executes.
 */
package retrofit.callback;

import java.io.IOException;

import retrofit2.Callback;
import retrofit2.DefaultCallAdapterFactory$ExecutorCallbackCall$1;
import retrofit2.Response;

public final class ResponseCallbackTask implements Runnable
{
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 call;
    public final Callback callback;
    public final Response response;

    public ResponseCallbackTask(DefaultCallAdapterFactory$ExecutorCallbackCall$1 HackerCallback, Callback callback1, Response response1)
    {
        super();
        call = HackerCallback;
        callback = callback1;
        response = response1;
    }

    @Override
    public final void run()
    {
        DefaultCallAdapterFactory$ExecutorCallbackCall$1 executorCall = call;
        Callback callimpl = callback;
        // The local named call holds the Response and shadows the field call.
        Response call = response;
        // The branch is chosen when run executes, not at construction, so the response is dropped
        // in favour of a new IOException("Canceled") whenever executorCall.this$0.b.p() returns
        // true.
        if (executorCall.this$0.b.p()) {
            //如果请求已被取消，则回调onFailure方法。
            callimpl.onFailure(executorCall.this$0, new IOException("Canceled"));
        } else {
            // Both callbacks receive this$0 as the call argument.
            callimpl.onResponse(executorCall.this$0, call);
            //onResponse方法调用
        }
    }
}
