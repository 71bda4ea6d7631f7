/*
 * Runnable that shows an alert about an SSL error on the given activity. Its click listener
 * cancels the SslErrorHandler, reports an SSLDenied event for owner.g, assigns b_2.a() to b_2.b
 * and finishes the activity. The listener is attached only as a negative button, and only when
 * that label is non-empty. Errors from showing the dialog are caught and logged.
 */
package com.alipay.sdk.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import com.alipay.sdk.m.j.b_2;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SslErrorDialogTask implements Runnable {

    public final d_2 owner;
    public final Activity activity;
    public final SslErrorHandler handler;

    public SslErrorDialogTask(d_2 webPage, Activity activity, SslErrorHandler sslErrorHandler) {
        owner = webPage;
        this.activity = activity;
        handler = sslErrorHandler;
    }

    @Override
    public void run() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel tells the WebView not to go on with the failed SSL connection.
                handler.cancel();
                com.alipay.sdk.m.k.a_2.h(owner.g, "net", "SSLDenied", "2");
                b_2.b = b_2.a();
                activity.finish();
            }

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String okButton = null;
        String cancelButton = "";

        TextUtils.isEmpty(okButton);
        // The listener is wired only through this negative button, so an empty label leaves the
        // dialog without it.
        if (!TextUtils.isEmpty(cancelButton)) {
            builder.setNegativeButton(cancelButton, listener);
        }

        builder.setTitle("");
        builder.setMessage("");

        Dialog dialog = builder.create();

        // Touching outside cannot dismiss the dialog, and key events go to b$a.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new b$a());

        try {
            // show can throw when the activity's window is no longer valid; the catch logs the
            // error instead of crashing.
            dialog.show();
        } catch (Throwable t) {

            String str = "showDialog ";

            com.alipay.sdk.m.j.d_2.t("", str);

            StringWriter stackWriter = new StringWriter();
            t.printStackTrace(new PrintWriter(stackWriter));
            stackWriter.toString();
        }
    }
}
