package meta.uemapp.common.baseAdapter

import meta.uemapp.common.baseAdapter.entity.SectionEntity

/**
 * Rows that are headers (sectionHeadResId, bound by convertHead) or items (layoutResId, bound by
 * convert).
 */
abstract class BaseSectionQuickAdapter<T : SectionEntity<*, *>, K : BaseViewHolder>(
    layoutResId: Int, private val sectionHeadResId: Int, data: MutableList<T>?
) : BaseQuickAdapter<T, K>(layoutResId, data) {
    open fun convertHead(helper: K, item: T) {}

    /**
     * Headers and items get different view types through their layout ids, so their holders are
     * not mixed.
     */
    override fun itemLayout(item: T) = if (item.isHeader) sectionHeadResId else super.itemLayout(item)

    /**
     * Headers go to convertHead, which does nothing unless overridden.
     */
    override fun bind(helper: K, item: T) = if (item.isHeader) convertHead(helper, item) else convert(helper, item)
}
