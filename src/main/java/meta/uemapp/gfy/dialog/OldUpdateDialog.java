/*
 * Shows an app update prompt for an OldUpdateBean, with a version label, release notes and
 * controls to update, skip or open a link. onCreate fills the binding and decides whether the
 * update is forced by comparing the bean's force-update version with the installed version name.
 * It then sizes the window to full screen and makes it non-cancelable. It also checks for an APK
 * already saved at InstallUtil.apkPath and keeps it only when its version name matches the bean's.
 * Click handling lives in listener classes that receive this dialog, and DownloadCallback reads
 * binding, so binding must exist before a download reports progress.
 */
package meta.uemapp.gfy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.update.download.DismissCallbackClickListener;
import app.update.download.DismissClickListener;
import app.update.download.OpenUrlClickListener;
import app.update.download.UpdateClickListener;

import java.io.File;

import meta.mhelper.DeviceHelper;
import meta.uemapp.gfy.R$string;
import meta.uemapp.gfy.appcode.AppGlobal;
import meta.uemapp.gfy.databinding.DialogOldUpdateBinding;
import meta.uemapp.gfy.model.OldUpdateBean;
import meta.uemapp.gfy.util.InstallUtil;

public class OldUpdateDialog extends AlertDialog {

    /**
     * These fields are public because the click listeners and DownloadCallback are separate
     * classes that hold this dialog and read them.
     */
    public Context context;
    public OldUpdateBean updateBean;
    public DialogOldUpdateBinding binding;
    /**
     * Set in onCreate. When true, the forced-update text is shown and the skip control is hidden.
     */
    public Boolean forceUpdate = false;
    public OnConfirmListener confirmListener;
    /**
     * Becomes true only when the saved APK's versionName equals updateBean.getVersion().
     */
    public Boolean downloaded = false;

    public OldUpdateDialog(@NonNull Context context, int themeResId, OldUpdateBean updateBean) {
        super(context, themeResId);
        this.context = context;
        this.updateBean = updateBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DialogOldUpdateBinding.inflate(this.getLayoutInflater());

        String versionName = DeviceHelper.getAppVersionName(this.context);
        this.binding.version.setText(String.format("v%s",this.updateBean.getVersion()));
        //是否强制更新
        this.forceUpdate = R$string.isNewerVersion(this.updateBean.getForceUpdateVersion(), versionName);

        binding.updateBackgroundRoot.setVisibility(View.GONE);
        //打开链接
        this.binding.link.setOnClickListener(new OpenUrlClickListener(this));
        if (this.forceUpdate) {
            // HTML ignores raw newlines, so CRLF pairs become <br> before parsing to keep the
            // notes' line breaks.
            this.binding.content.setText(Html.fromHtml(this.updateBean.getForceUpdateContent().replace("\r\n","<br>"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            //不更新功能隐藏
            this.binding.notUpdate.setVisibility(View.GONE);
        } else {
            this.binding.content.setText(Html.fromHtml(this.updateBean.getUpdateContent().replace("\r\n","<br>"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
            this.binding.notUpdate.setVisibility(View.VISIBLE);
        }
        this.setContentView(binding.getRoot());
        // Both dimensions are set to MATCH_PARENT and take effect through setAttributes after
        // setContentView.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog, so closing is left to the
        // button listeners.
        this.setCancelable(false);
        this.getWindow().setAttributes(params);

        File apkFile = new File(InstallUtil.apkPath);
        this.downloaded = false;
        if (apkFile.exists()) {
            // getPackageArchiveInfo parses the file as a package and yields null when it cannot be
            // read as one.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageArchiveInfo(InstallUtil.apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null && this.updateBean.getVersion().equals(packageInfo.versionName)) {
                this.downloaded = true;
            } else {
                // A mismatched or unreadable file is removed so it is never offered as this
                // version's download.
                apkFile.delete();
            }
        }
        //提示，下载完成
        if (this.downloaded) {
            AppGlobal.showToast("下载已完成， 是否立即更新");
        }
        //更新按钮点击事件
        this.binding.update.setOnClickListener(new UpdateClickListener(this));
        this.binding.notUpdate.setOnClickListener(new DismissClickListener(this));
        this.binding.updateBackgroundRoot.setOnClickListener(new DismissCallbackClickListener(this));
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
