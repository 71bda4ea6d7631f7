/*
 * Hosts the home screen: once the data-bound view is set up, it looks up a Fragment by its ARouter
 * route and puts it in the container view; data loading and listeners have no work here.
 */
package meta.uemapp.aisport.home

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.R
import meta.uemapp.aisport.home.databinding.HomeActivityHomeBinding
import meta.uemapp.common.mvvm.vm.EmptyViewModel

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity<HomeActivityHomeBinding, EmptyViewModel>() {
    override val viewModel: EmptyViewModel by viewModels()

    override fun initData() {}

    override fun HomeActivityHomeBinding.initView() {
        // If the fragment manager already holds a fragment in the container, such as one restored
        // after a configuration change, adding again would stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        // The unchecked cast throws if the route does not resolve to a Fragment.
        val route = ARouter.getInstance().build("/home/home").navigation() as Fragment
        supportFragmentManager.beginTransaction().add(R.id.container, route, route.javaClass.simpleName).show(route)
            .commit()
    }

    override fun initListener() {}
}
