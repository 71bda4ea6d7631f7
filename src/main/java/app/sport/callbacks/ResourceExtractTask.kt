package app.sport.callbacks

import android.content.Context
import com.aliyun.ai.viapi.`R$style`
import java.util.concurrent.Callable

/**
 * Copies the asset directory [assetDir] (licences, models, sport configs) into [targetDir],
 * keeping files already there, so the SDK finds them under the app's files directory.
 */
class ResourceExtractTask(
    private val context: Context,
    private val assetDir: String,
    private val targetDir: String
) : Callable<Unit> {
    /**
     * Returns Unit, so a caller learns only that the copy finished or threw.
     */
    override fun call() {
        `R$style`.copyAssets(context.assets, assetDir, targetDir)
    }
}
