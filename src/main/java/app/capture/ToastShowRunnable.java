/*
 * Shows a short toast with the given text, reusing the single Toast kept in ToastUtils.toast, so
 * repeated messages replace one toast's text instead of stacking new toasts.
 */
package app.capture;

import android.content.Context;
import android.widget.Toast;

import com.aliyun.ai.viapi.util.ToastUtils;

public final class ToastShowRunnable implements Runnable {
    public final String text;
    public final Context context;

    public ToastShowRunnable(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    @Override
    public final void run() {
        // Reuse the shared toast if one exists, otherwise create it.
        if (ToastUtils.toast != null) {
            ToastUtils.toast.setText(this.text);
        } else {
            // Only the first call creates the toast with its context; later calls reuse it even if
            // they carry another context.
            ToastUtils.toast = Toast.makeText(this.context, this.text, 0);
        }
        ToastUtils.toast.show();
    }
}
