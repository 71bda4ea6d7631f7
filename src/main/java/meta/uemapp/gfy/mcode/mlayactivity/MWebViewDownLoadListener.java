/*
 * Handles downloads started from a layer's WebView. After a storage permission request, a file
 * name is derived from the URL and the file is saved into AppGlobal's download directory by a
 * background DownloadTask while a progress dialog is shown. On success the file is opened in an
 * external app through a FileProvider URI. If the file already exists, the user chooses between
 * opening the existing copy and downloading it again.
 */
package meta.uemapp.gfy.mcode.mlayactivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import meta.uemapp.common.utils.CommonHelper;

import app.download.DownloadTask;

import java.io.File;
import java.net.URLDecoder;

import meta.mhelper.HttpHelper;
import meta.mhelper.HttpRequestConfig;
import meta.mhelper.PermissionHelper;
import meta.uemapp.aisport.R;
import meta.uemapp.gfy.appcode.AppGlobal;

public class MWebViewDownLoadListener implements DownloadListener {

    /**
     * Layer whose activity hosts the permission request and the dialogs.
     */
    public MLayview layview;

    public MWebViewDownLoadListener(MLayview layview) {
        this.layview = layview;
    }


    /**
     * An empty type is derived from the path. The path must be covered by a FileProvider
     * registered as "<package>.fileprovider", and NEW_TASK is needed because the activity is
     * started from the application context. A missing handler shows the exception message; other
     * failures show a fixed toast.
     */
    public static void openFile(String strPath, String type) {
        try {
            if (CommonHelper.isEmpty(type)) {
                type = CommonHelper.mimeTypeOf(strPath);
            }

            Uri fileUri = FileProvider.getUriForFile(
                    AppGlobal.getApplication()
                    , AppGlobal.getApplication().getPackageName() + ".fileprovider"
                    , new File(strPath));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(fileUri, type);
            AppGlobal.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.showToast("未找到应用打开文件");
        }
    }


    /**
     * params goes into config.params; onDownloadStart passes the mime type there. The listener
     * drives the dialog's maximum and progress, then dismisses it and opens the file on success or
     * shows a toast on failure.
     */
    public final void downloadFile(final String url, final String strPath, String params) {
        final ProgressDialog dialog = new ProgressDialog(layview.activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载...");
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        HttpRequestConfig config = new HttpRequestConfig();
        config.params = params;

        HttpHelper.OnProgressListener listener = new HttpHelper.OnProgressListener() {
            @Override
            public void onProgressSetMax(int max) {
                dialog.setMax(max);
            }

            @Override
            public void onProgressChange(int value) {
                dialog.setProgress(value);
            }


            @Override
            public void onSuccess(Object result, HttpRequestConfig config) {
                String val = (String) result;

                try {
                    dialog.dismiss();
                    openFile(strPath, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Exception e, HttpRequestConfig config) {
                dialog.dismiss();
                AppGlobal.showToast("文件下载失败，请稍后再试！");
            }
        };
        DownloadTask t = new DownloadTask(url, strPath, config, listener, true);
        // The task runs on HttpHelper's shared executor, so this method returns at once and the
        // listener callbacks report the outcome.
        HttpHelper.executor.execute(t);
    }

    @Override
    public void onDownloadStart(final String url, String userAgent,
                                String contentDisposition,
                                final String mimetype,
                                long contentLength) {
        try {
            // When the permission is not granted, only a toast is shown and no download starts.
            boolean bReq = PermissionHelper.requestPermissions(
                    layview.activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            if (!bReq) {
                AppGlobal.showToast("存储 未授权");
            }
            if (bReq) {
                Uri uri = Uri.parse(url);

                // Uses the URL-decoded last path segment. Text after "filename=" wins, with
                // whitespace and file-name-illegal characters removed; otherwise the query is cut
                // and slashes removed. E.g. "get?id=1&filename=a b.pdf" gives "ab.pdf" and
                // "doc.pdf?v=2" gives "doc.pdf".
                String fileName = URLDecoder.decode(url.substring(url.lastIndexOf("/") + 1));
                String[] ffs = fileName.split("filename=");
                if (ffs.length > 1 && ffs[1] != null && ffs[1].length() > 0)
                    fileName = ffs[1].replaceAll("[\\s\\\\/:*?\"<>|]", "");
                else {
                    ffs = fileName.split("\\?");
                    fileName = ffs[0].replaceAll("[\\\\/]", "");
                }

                final String strPath =
                        AppGlobal.getDownloadDir() +
                                File.separator +
                                fileName;
                File file = new File(strPath);
                if (file.exists()) {
                    // The dialog cannot be dismissed without a choice: the negative button opens
                    // the existing file, the positive one deletes it and downloads again to the
                    // same path.
                    AlertDialog.Builder b = new AlertDialog.Builder(layview.activity, R.style.BaseDialog);
                    b.setTitle("询问").setMessage("文件已存在，是否重新下载？")
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    openFile(strPath, null);
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    file.delete();
                                    downloadFile(url, strPath, mimetype);
                                }
                            }).setCancelable(false).show();
                } else {
                    downloadFile(url, strPath, mimetype);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            AppGlobal.showToast(ex.getMessage());
        }
    }
}
