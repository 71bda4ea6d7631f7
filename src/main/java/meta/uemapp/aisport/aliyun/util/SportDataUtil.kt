/*
 * Reads one sport's tab item from a single repository created once for the whole object.
 */
package meta.uemapp.aisport.aliyun.util

import android.content.Context
import com.aliyun.ai.viapi.ui.homepage.model.BodySportDataRepo
import com.aliyun.ai.viapi.ui.homepage.model.BodySportTabItem
import io.reactivex.disposables.CompositeDisposable

object SportDataUtil {

    /**
     * 加载运动item数据
     */
    private val dataRepo = BodySportDataRepo(CompositeDisposable())

    /**
     * 获取具体的某个运动数据
     */
    fun getSportTabItem(context: Context, sportIndex: Int): BodySportTabItem? {
        // sportIndex is 1-based, so 1 reads element 0; an out-of-range index or any other
        // exception gives null.
        return try {
            dataRepo.getTabItems(context)[sportIndex-1]
        } catch (e: Exception) {
            null
        }
    }

}
