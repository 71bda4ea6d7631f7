/*
 * Shows the ranking rules page as a static data-bound layout, opened by route; its back control is
 * the only behavior.
 */
package meta.uemapp.aisport.home.activity

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.home.databinding.HomeActivityRankRuleBinding
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@Route(path = "/home/rankrule")
@AndroidEntryPoint
class RankRuleActivity : Hilt_RankRuleActivity<HomeActivityRankRuleBinding, EmptyViewModel>() {

    /**
     * INITIAL_VALUE is declared here but not read anywhere in this class.
     */
    companion object {
        const val INITIAL_VALUE = 0
    }

    override val viewModel: EmptyViewModel by viewModels()

    override fun initData() {

    }

    override fun HomeActivityRankRuleBinding.initView() {
        // Back just finishes the activity, returning to whichever page opened this route.
        back.setOnClickListener { finish() }
    }

    override fun initListener() {

    }
}
