package meta.uemapp.common

import androidx.annotation.Keep

import com.alibaba.android.arouter.facade.template.IProvider

// 微信登录与分享接口
@Keep
interface GfyService: IProvider {
    // 微信登录
    fun wxLogin()
    // 微信分享
    fun wxShare(type: Int, title: String, content: String, url: String, imageUrl: String)
}
