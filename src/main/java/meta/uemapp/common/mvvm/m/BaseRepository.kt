package meta.uemapp.common.mvvm.m

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Repositories run their blocks as flows on the IO dispatcher.
 */
open class BaseRepository {
    /**
     * Only the block runs on IO; collection stays in the collector's context. The block must emit
     * from its own context, not from inside withContext, or the flow throws.
     */
    protected fun <T> toFlow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = flow(block).flowOn(Dispatchers.IO)

    protected fun <T> executeFlow(block: suspend FlowCollector<T>.() -> Unit) = toFlow(block)
}
