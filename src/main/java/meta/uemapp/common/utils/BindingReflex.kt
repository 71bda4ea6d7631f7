package meta.uemapp.common.utils

import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

/**
 * Inflates the ViewBinding named among the type arguments of a screen's superclasses (Hilt's
 * generated class may stand between the screen and the base).
 */
object BindingReflex {
    /**
     * E.g. HomeActivity : BaseActivity<ActivityHomeBinding> gives
     * ActivityHomeBinding.inflate(inflater). The first ViewBinding type argument found going up
     * wins.
     */
    fun <VB : ViewBinding> reflexViewBinding(clazz: Class<*>, inflater: LayoutInflater): VB {
        var type = clazz.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                // Only Class arguments count: a type variable passed on by a generic base is
                // skipped, and the search goes up.
                val binding = type.actualTypeArguments.filterIsInstance<Class<*>>()
                    .firstOrNull { ViewBinding::class.java.isAssignableFrom(it) }
                @Suppress("UNCHECKED_CAST")
                if (binding != null) return binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        // Reached at Object when no level names a binding.
        throw IllegalArgumentException("no ViewBinding type argument in ${clazz.name}")
    }
}
