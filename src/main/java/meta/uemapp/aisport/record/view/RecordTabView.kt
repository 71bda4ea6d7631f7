/*
 * A LinearLayout that inflates ItemRecordTabBinding into itself from each of its three
 * constructors, then restyles its text whenever the selected state changes.
 */
package meta.uemapp.aisport.record.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import meta.uemapp.aisport.R
import meta.uemapp.aisport.record.databinding.ItemRecordTabBinding

class RecordTabView: LinearLayout {

    private var binding: ItemRecordTabBinding? = null

    constructor(context: Context?) : super(context) {
        inflateBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = ItemRecordTabBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setItemText(text: String?) {
        // The binding is non-null once any constructor has finished.
        binding!!.text.text = text
    }

    /**
     * Selected shows orange fake-bold text on the tab background drawable. Unselected shows white
     * regular text on a transparent background.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding!!.text.setTextColor(Color.parseColor(if(selected) "#FF791E" else "#FFFFFF"))
        binding!!.text.setBackgroundResource(if (selected) R.drawable.record_tab_child_bg else android.R.color.transparent)
        binding!!.text.paint.isFakeBoldText = selected
    }

}
