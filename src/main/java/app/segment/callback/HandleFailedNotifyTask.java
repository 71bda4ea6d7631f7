/*
 * Runnable that shows a segment createHandle failure through RegexUtils.showStatusToast, using the
 * first stored status code, the app context and 1.
 */
package app.segment.callback;

import app.util.RegexUtils;
import meta.uemapp.aisport.aliyun.SportInit;

public final class HandleFailedNotifyTask implements Runnable {
    public final Integer[] statusCodes;

    public HandleFailedNotifyTask(Integer[] statusCodes) {
        this.statusCodes = statusCodes;
    }

    @Override
    public final void run() {
        Integer[] statusCodes = this.statusCodes;
        // Only element 0 is read, so an empty or null array throws when run.
        RegexUtils.showStatusToast(RegexUtils.startMessage("segment createHandle failed status = "), statusCodes[0], SportInit.appContext, 1);
    }
}
