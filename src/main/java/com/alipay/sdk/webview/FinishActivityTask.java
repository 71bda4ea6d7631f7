/*
 * Runnable that calls finish() on owner.b of the d_2 it was built with.
 */
package com.alipay.sdk.webview;

public class FinishActivityTask implements Runnable {

    public final d_2 owner;

    public FinishActivityTask(d_2 webPage) {
        owner = webPage;
    }

    @Override
    public void run() {
        owner.b.finish();
    }

}
