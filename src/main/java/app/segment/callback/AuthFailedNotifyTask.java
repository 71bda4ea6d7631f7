/*
 * Runnable that reports a failed auth check by passing the auth-failure message and the first
 * stored status code to RegexUtils.showStatusToast.
 */
package app.segment.callback;

import app.util.RegexUtils;
import meta.uemapp.aisport.aliyun.SportInit;

public final class AuthFailedNotifyTask implements Runnable {
    public final Integer[] statusCodes;

    public AuthFailedNotifyTask(Integer[] statusCodes) {
        this.statusCodes = statusCodes;
    }

    @Override
    public final void run() {
        Integer[] statusCodes = this.statusCodes;
        // Only element 0 is read, so an empty array throws when the task runs.
        RegexUtils.showStatusToast(RegexUtils.startMessage("checkingAuth failed status = "), statusCodes[0], SportInit.appContext, 1);
    }
}
