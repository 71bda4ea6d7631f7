/*
 * Shows a rule text passed by route as HTML in a WebView, behind a back control. The injected
 * string is wrapped in a page that sets the viewport to device width and caps image width, so
 * pictures fit the screen.
 */
package meta.uemapp.aisport.home.activity

import android.text.TextUtils
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.home.databinding.HomeActivityTaskRuleBinding
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@Route(path = "/home/rule")
@AndroidEntryPoint
class TaskRuleActivity : Hilt_TaskRuleActivity<HomeActivityTaskRuleBinding, EmptyViewModel>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override val viewModel: EmptyViewModel by viewModels()

    /**
     * Filled from the extra named data; stays null when the caller sends none.
     */
    @Autowired(name = "data")
    @JvmField
    var data: String? = null

    override fun initData() {

    }

    override fun HomeActivityTaskRuleBinding.initView() {
        back.setOnClickListener { finish() }
        // isEmpty is true for both null and an empty string, so the WebView stays blank in either
        // case.
        if (!TextUtils.isEmpty(data)) {
            // With a null base URL, relative links or image paths inside data have no host to
            // resolve against.
            web.loadDataWithBaseURL(
                null,
                "<html><head><meta name=\"viewport\" content=\"width=device-width\"> <style>img{max-width:100% !important; width:auto; height:auto;}</style></head><body style:'height:auto;max-width: 100%; width:auto;'>$data</body></html>",
                "text/html",
                "utf-8",
                null
            )
        }
    }

    override fun initListener() {

    }
}
