/*
 * Shows the account deletion screen, labelling the current user from UserRepository with a masked
 * account and wiring the back and confirm clicks to listener classes. The view model's loading
 * state shows or hides the loading dialog.
 */
package meta.uemapp.aisport.center.activity

import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import app.center.listener.DeleteFinishListener
import app.center.listener.DeleteUserClickListener
import dagger.hilt.android.AndroidEntryPoint
import meta.uemapp.aisport.center.databinding.CenterActivityDeleteBinding
import meta.uemapp.aisport.center.vm.DeleteViewModel
import meta.uemapp.aisport.data.database.UserRepository
import meta.uemapp.common.mvvm.v.BaseFrameActivity
import meta.uemapp.common.utils.StateViewEnum

@AndroidEntryPoint
@Route(path = "/center/delete")
class DeleteActivity : Hilt_DeleteActivity<CenterActivityDeleteBinding, DeleteViewModel>() {

    override val viewModel: DeleteViewModel by viewModels()

    override fun initData() {
        viewModel.viewStateLiveData.observe(this) {
            it?.run {
                if (this == StateViewEnum.LOADING) showLoading() else dismissLoading()
            }
        }
    }

    override fun CenterActivityDeleteBinding.initView() {
        val userInfo = UserRepository.userModel?.userInfo
        // With no stored user, the label keeps its layout text.
        userInfo?.let {
            val name = it.userName ?: ""

            val phoneNumber = it.account?.let { account ->
                if (account.length == 11) {
                    val prefix = account.substring(0, 3)  // 前三位
                    val suffix = account.substring(7, account.length)  // 后四位
                    "$prefix****$suffix"
                } else account
            } ?: ""

            // A missing name or account leaves an empty part, so the text can read ":
            // 123****8901".
            nameAndPhone.text = listOf(name, phoneNumber).joinToString(": ")
        }

        back.setOnClickListener(DeleteFinishListener(this@DeleteActivity))

        confirm.setOnClickListener(DeleteUserClickListener(this@DeleteActivity))
    }

    override fun initListener() {
    }
}
