/*
 * Wraps either a sport history record or a header title as one section-list entry; each
 * constructor fills only its own fields, so a record entry has no header and a header entry has no
 * data.
 */
package meta.uemapp.aisport.data.model

import meta.uemapp.common.baseAdapter.entity.SectionEntity

class SportHistoryEntity : SectionEntity<SportHistoryModel, String> {
    /**
     * These private fields are assigned by the constructors and back getData, getHeader
     * and isHeader.
     */
    private var data: SportHistoryModel? = null
    private var header: String? = null

    //是否是头部,用于添加头部
    private var isHeader = false

    constructor(data: SportHistoryModel) : super(data) {
        this.data = data
    }
    constructor(isHeader: Boolean, header: String) : super(isHeader, header) {
        this.isHeader = isHeader
        this.header = header
    }

    fun getHeader(): String? {
        return header
    }

    fun isHeader(): Boolean {
        return isHeader
    }

    /**
     * Changes only the header flag; the header text stays as set.
     */
    fun setHeader(isHeader: Boolean) {
        this.isHeader = isHeader
    }

    fun getData(): SportHistoryModel? {
        return data
    }
}
