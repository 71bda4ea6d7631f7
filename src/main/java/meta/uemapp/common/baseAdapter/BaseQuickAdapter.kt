/*
 * Items, an optional empty view and an optional load-more footer share one position space. With
 * data empty and an empty view set there is one row; otherwise the data rows come first and the
 * footer sits at position data.size. The footer requests the next page when it is bound. Callers
 * answer with addData plus loadMoreComplete, or with loadMoreEnd, while setNewData restarts
 * paging. Every data or footer change calls notifyDataSetChanged.
 */
package meta.uemapp.common.baseAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import meta.uemapp.aisport.R

/**
 * A RecyclerView adapter over a list of items bound by convert, with an empty view and a
 * load-more footer that asks its listener for the next page when it comes into view.
 */
@SuppressLint("NotifyDataSetChanged")
abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: MutableList<T>?) :
    RecyclerView.Adapter<K>() {
    /**
     * A null list becomes a new empty list; a list passed in is used directly, so later changes
     * made through it reach the adapter.
     */
    var data: MutableList<T> = data ?: mutableListOf()
    /**
     * Set in onCreateViewHolder, so reading context before the first holder is created throws.
     */
    lateinit var mContext: Context
    val context get() = mContext
    var recyclerView: RecyclerView? = null
    var emptyLayout: FrameLayout? = null
    var loadMoreListener: RequestLoadMoreListener? = null
    var loadMoreEnabled = false
    var nextLoadEnabled = false
    var loadingMore = false
    private var endGone = false
    private val loadMoreView = SimpleLoadMoreView()
    private var onItemClickListener: OnItemClickListener? = null

    abstract fun convert(helper: K, item: T)

    protected open fun itemLayout(item: T) = layoutResId

    protected open fun bind(helper: K, item: T) = convert(helper, item)

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setEmptyView(view: View) {
        emptyLayout = FrameLayout(view.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(view)
        }
        notifyDataSetChanged()
    }

    fun setNewData(list: List<T>?) {
        data = list?.toMutableList() ?: mutableListOf()
        // Resetting the footer state, the in-flight flag and the end flags lets the footer request
        // a page again after a refresh; the incoming list is copied.
        loadMoreView.state = 1
        loadingMore = false
        nextLoadEnabled = true
        endGone = false
        notifyDataSetChanged()
    }

    fun setList(list: List<T>?) = setNewData(list)

    /**
     * Appends without touching the footer state. Call loadMoreComplete afterwards, or the footer
     * stays in its requested state and asks for nothing more.
     */
    fun addData(list: Collection<T>) {
        data.addAll(list)
        notifyDataSetChanged()
    }

    fun loadMoreComplete() {
        loadMoreView.state = 1
        loadingMore = false
        notifyDataSetChanged()
    }

    /** No more pages: the footer shows its end view, or goes when gone. */
    fun loadMoreEnd(gone: Boolean) {
        loadMoreView.state = 4
        loadingMore = false
        nextLoadEnabled = false
        endGone = gone
        notifyDataSetChanged()
    }

    /**
     * The footer needs a listener, loading enabled and at least one item, and it disappears after
     * loadMoreEnd(true).
     */
    private fun hasFooter() = loadMoreListener != null && loadMoreEnabled && data.isNotEmpty() && !(loadMoreView.state == 4 && endGone)

    /**
     * Examples: 10 items with a footer give 11; no items with an empty view give 1; no items and
     * no empty view give 0, since hasFooter is false on empty data.
     */
    override fun getItemCount() = if (data.isEmpty() && emptyLayout != null) 1 else data.size + if (hasFooter()) 1 else 0

    /**
     * EMPTY and FOOTER are negative, so they cannot equal a layout resource ID used as a type.
     * Position data.size can only be the footer, because getItemCount adds a row past the data
     * only for it.
     */
    override fun getItemViewType(position: Int) = when {
        data.isEmpty() && emptyLayout != null -> EMPTY
        position == data.size -> FOOTER
        else -> itemLayout(data[position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Only the first RecyclerView is remembered; attaching to another keeps the old reference.
        if (this.recyclerView == null) this.recyclerView = recyclerView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = when (viewType) {
            // A view can have only one parent, so the wrapper is detached from any earlier holder
            // before reuse; adding it while still attached would throw.
            EMPTY -> emptyLayout!!.also { (it.parent as? ViewGroup)?.removeView(it) }
            FOOTER -> LayoutInflater.from(mContext).inflate(R.layout.common_view_load_more, parent, false)
            else -> LayoutInflater.from(mContext).inflate(viewType, parent, false)
        }
        // Every view type gets a plain BaseViewHolder, and the unchecked cast holds only while K
        // is BaseViewHolder itself.
        return BaseViewHolder(view) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        when (holder.itemViewType) {
            EMPTY -> {}
            FOOTER -> {
                // Requests only from the ready state, while more pages are allowed and none is in
                // flight, so rebinding the footer does not ask twice.
                if (loadMoreView.state == 1 && nextLoadEnabled && !loadingMore) {
                    loadMoreView.state = 2
                    loadingMore = true
                    // Posted rather than called directly: the listener may change data and notify,
                    // which RecyclerView rejects while it is computing layout.
                    holder.itemView.post { loadMoreListener?.onLoadMoreRequested() }
                }
                // The loading view shows in every state except the end state, and the failure view
                // is always hidden.
                loadMoreView.setLoadLoadingVisible(holder, loadMoreView.state != 4)
                loadMoreView.setLoadEndVisible(holder, loadMoreView.state == 4)
                loadMoreView.setLoadFailVisible(holder, false)
            }
            else -> {
                // The click listener reads adapterPosition at click time, so it reports the
                // current position even after rows move; with no listener set, no click handler is
                // installed.
                onItemClickListener?.let { listener ->
                    holder.itemView.setOnClickListener { listener.onItemClick(this, it, holder.adapterPosition) }
                }
                bind(holder, data[position])
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {}
    }

    fun interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    companion object {
        private const val EMPTY = -1
        private const val FOOTER = -2
    }
}
