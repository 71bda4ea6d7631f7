package meta.uemapp.aisport.aliyun.fragment

/** The finish dialog's answer: null goes on with the session, a Boolean ends it (true = nothing done). */
class FinishCallback(private val fragment: SportFragment) : (Boolean?) -> Unit {
    override fun invoke(error: Boolean?) {
        if (error == null) {
            // Null goes on with the session. A session already started is resumed, along with its
            // recording.
            fragment.setSportRunning(true)
        } else {
            fragment.finishWithResult(error)
        }
    }
}
