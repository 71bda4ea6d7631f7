/*
 * Base for flow operators that read the upstream flow d and emit through f, choosing whether f
 * runs in the collector's own coroutine or through a channel. collect takes the direct route only
 * when capacity is OPTIONAL_CHANNEL: if the operator's context adds nothing, it calls f in place;
 * if the dispatcher is unchanged, it switches context without dispatching. Otherwise ChannelFlow's
 * channel-based collection runs, and collectTo feeds f's emissions into the producer scope.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.internal.threadContextElements

public abstract class ChannelFlowOperator<S, T>(
    @JvmField public val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    public abstract suspend fun f(collector: FlowCollector<T>)

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when channel creation is optimized away
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext + context
            if (newContext == collectContext)
                return f(collector)
            // same interceptor: switch to the new context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // A SendingCollector already sends into a channel, so it is used without context
                // wrapping.
                val newCollector =
                    if (collector is SendingCollector) collector else UndispatchedContextCollector(collector,
                        coroutineContext)
                return withContextUndispatched(newContext, newCollector, threadContextElements(newContext)) { f(it) }
            }
        }
        // slow path -- produce in a separate coroutine
        super.collect(collector)
    }

    // collects the upstream flow into the producer scope
    public override suspend fun collectTo(scope: ProducerScope<T>) =
        f(SendingCollector(scope))

    override fun toString(): String = "${d.toString()} -> ${super.toString()}"
}
