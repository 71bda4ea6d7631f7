package meta.uemapp.aisport.aliyun.util

/**
 * Hooks around a screen recording; the recorder writes to the path this listener supplies.
 */
interface MediaRecorderListener {

    fun onRecordStart()

    /**
     * 输出文件地址
     * @return String
     */
    val outputPath: String

    /**
     * Called when recording stops; the finished file is reported separately in onRecordComplete.
     */
    fun onRecordStop()

    /**
     * 录屏完成
     * @param path String
     */
    fun onRecordComplete(path: String)

}
