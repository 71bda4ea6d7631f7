/*
 * App Startup initializer with no prerequisite initializers; it runs CommonInit.init with the
 * given context and returns the CommonInit object itself as its result.
 */
package meta.uemapp.common

import android.content.Context

import androidx.startup.Initializer

class CommonInitializer:Initializer<CommonInit> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    override fun create(context: Context): CommonInit {
        // 保存context，初始化ARouter、AutoSize，并注册生命周期与组件回调
        CommonInit.init(context)
        return CommonInit
    }
}
