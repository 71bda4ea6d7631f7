/*
 * A tab item that inflates its layout into itself through view binding and switches its background
 * and text colour when its selected state changes.
 */
package meta.uemapp.aisport.aliyun.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.aliyun.ai.viapi.databinding.SportItemTabBinding

import meta.uemapp.aisport.R

class SportTabView : LinearLayout {

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView()
    }
    lateinit var mBinding: SportItemTabBinding

    fun initView() {
        // Every constructor calls this, so mBinding is set before setItemText or setSelected can
        // use it. Passing true attaches the inflated root as a child of this LinearLayout.
        mBinding = SportItemTabBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setItemText(text: String?) {
        mBinding.tv.text = text
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The highlight goes on the inflated child root, not on this layout. Unselected tabs get a
        // transparent background and dark text.
        mBinding.root.setBackgroundResource(if (selected) R.drawable.sport_tab_item_bg else android.R.color.transparent)
        mBinding.tv.setTextColor(Color.parseColor(if (selected) "#FE6A06" else "#333333"))
    }

}
