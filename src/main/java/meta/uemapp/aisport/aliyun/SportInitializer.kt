/*
 * An androidx.startup initializer that, in one create call, stores the context in SportInit,
 * starts resource extraction on a background thread, initializes the VIAPI SDK, and copies the
 * water.png asset into the cache directory. Only the SDK init result is checked, and a nonzero
 * code is shown as a toast. Failures in the extraction or the copy are printed and never stop
 * startup.
 */
package meta.uemapp.aisport.aliyun

import android.content.Context
import androidx.startup.Initializer
import app.sport.callbacks.ResourceExtractTask
import com.aliyun.ai.viapi.`R$style`
import com.aliyun.ai.viapi.core.VIAPICreateApi
import com.aliyun.ai.viapi.core.VIAPIStatusCode
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import meta.uemapp.common.CommonInitializer
import meta.uemapp.common.utils.toast
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * contentProvider 初始化SDK
 */
class SportInitializer :Initializer<SportInit> {
    override fun create(context: Context): SportInit {
        // This is set before the SDK init below, because that call reads the context back from
        // SportInit.
        SportInit.appContext = context
        val theme = `R$style`.getAppFilesDir()
        val task = ResourceExtractTask(context,"resource",theme )
        // Extraction runs on the IO scheduler; its result is not observed and errors are only
        // logged, so SDK init below does not wait for the resources.
        Single.fromCallable(task).subscribeOn(Schedulers.io()).subscribe({ }, { it.printStackTrace() })

        //sdk初始化
        val retCode = VIAPICreateApi.getInstance().viapiSdkCore.init(SportInit.appContext, false)
        if (retCode != 0) {
            val msg = VIAPIStatusCode.getErrorMsg(retCode)
            msg.toast()
        }

        val dir = context.cacheDir
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val file = File(dir, "water.png")
        // Deleting an old copy lets createNewFile return true, so the asset is copied again on
        // every start.
        if (file.exists()) {
            file.delete()
        }
        // 拷贝水印到当前的cache文件夹中
        var open: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            if (file.createNewFile()) {
                open = context.assets.open("water.png")
                fileOutputStream = FileOutputStream(file)
                // The buffer is sized from available(), and the loop writes each chunk until read
                // returns -1.
                val bytes = ByteArray(open.available())

                var len = open.read(bytes)
                while (len != -1) {
                    fileOutputStream.write(bytes, 0, len)
                    len = open.read(bytes)
                }
                file.absolutePath
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The streams may still be null if createNewFile returned false or opening the asset
            // threw, so the calls are null-safe.
            try {
                fileOutputStream?.flush()
                open?.close()
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // The object itself is the initializer's result.
        return SportInit
    }


    /**
     * CommonInitializer runs first: the failure toast needs CommonInit.context.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return  listOf(CommonInitializer::class.java)
    }

}
