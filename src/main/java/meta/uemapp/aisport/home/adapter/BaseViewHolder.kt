/*
 * Holds a view binding in a RecyclerView holder built on the binding's root view.
 */
package meta.uemapp.aisport.home.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<T : ViewBinding>(viewBinding: T) : RecyclerView.ViewHolder(viewBinding.root) {
    var binding = viewBinding
}
