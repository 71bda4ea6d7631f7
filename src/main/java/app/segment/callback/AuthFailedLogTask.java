/*
 * Runnable that shows an auth-check failure through RegexUtils.showStatusToast, passing the first
 * stored status code, the app context and 1.
 */
package app.segment.callback;

import app.util.RegexUtils;
import meta.uemapp.aisport.aliyun.SportInit;

public final class AuthFailedLogTask implements Runnable {
    public final Integer[] statusCodes;

    public AuthFailedLogTask(Integer[] statusCodes) {
        this.statusCodes = statusCodes;
    }

    @Override
    public final void run() {
        Integer[] statusCodes = this.statusCodes;
        // Only element 0 is read, so an empty or null array throws when the task runs.
        RegexUtils.showStatusToast(RegexUtils.startMessage("checkingAuth failed status = "), statusCodes[0], SportInit.appContext, 1);
    }
}
