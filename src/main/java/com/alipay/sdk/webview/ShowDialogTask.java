/*
 * Runnable that creates holder.a once as a non-cancelable inner d_2, then shows it and posts
 * message 1 to holder.d if it is not already showing.
 */
package com.alipay.sdk.webview;

public class ShowDialogTask implements Runnable {

    public final a_2 holder;

    public ShowDialogTask(a_2 dialogHost) {
        holder = dialogHost;
    }

    @Override
    public void run() {
        if (null == holder.a) {
            // holder.new is required because d_2 is an inner class of a_2.
            holder.a = holder.new d_2(holder.b);
            holder.a.setCancelable(false);
        }

        try {
            // The check stops repeated runs from queuing the delayed message again while the
            // dialog is visible.
            if (!holder.a.isShowing()) {
                holder.a.show();

                // 10秒后发送消息1
                holder.d.sendEmptyMessageDelayed(1, 10000);
            }
        } catch (Exception e) {
            com.alipay.sdk.m.j.d_2.n(e);
        }
    }
}
