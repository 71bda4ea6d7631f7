/*
 * Supplies PermissionX with a custom rationale dialog. The library asks it for the positive and
 * negative buttons and for the permissions to request, and all three come from the fields and
 * binding set here. onCreate gives the window a transparent background, inflates the binding,
 * formats the title with the app name and applies optional custom texts. The button getters read
 * binding, which stays null until onCreate runs.
 */
package meta.uemapp.gfy.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.dialog.RationaleDialog;

import java.util.ArrayList;
import java.util.List;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.databinding.DialogPermissionSettingBinding;

@TargetApi(Build.VERSION_CODES.R)
public class PermissionSettingDialog extends RationaleDialog {
    public String content; //说明文字
    /**
     * The constructors replace this with the caller's list, which getPermissionsToRequest returns
     * as is.
     */
    public List<String> permissions = new ArrayList<>(); ///申请的权限
    /**
     * The three-argument constructor leaves this true.
     */
    public boolean showTitle = true;            //是否显示标题
    public DialogPermissionSettingBinding binding;
    /**
     * agreeText and notAgreeText are read only in onCreate, so they must be set before the dialog
     * is created. A null or empty value keeps the layout's own text.
     */
    public String agreeText;
    public String notAgreeText;

    public PermissionSettingDialog(@NonNull Context context, String content, List<String> permissions) {
        super(context, R.style.PrivacyDialogStyle);
        this.content = content;
        this.permissions = permissions;
    }

    public PermissionSettingDialog(@NonNull Context context, String content, List<String> permissions, boolean showTitle) {
        super(context, R.style.PrivacyDialogStyle);
        this.content = content;
        this.permissions = permissions;
        this.showTitle = showTitle;
    }

    @Override
    public View getNegativeButton() {
        return this.binding.notAgree;
    }

    @Override
    public List<String> getPermissionsToRequest() {
        return this.permissions;
    }

    @Override
    public View getPositiveButton() {
        return this.binding.agree;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color 0 is fully transparent in ARGB, so only the layout's own background shows.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.binding = DialogPermissionSettingBinding.inflate(this.getLayoutInflater());
        // permission_title is used as a format string, and its placeholder is filled with
        // app_name.
        String titleText = String.format(this.getContext().getString(R.string.permission_title), this.getContext().getString(R.string.app_name));
        this.binding.permissionTitle.setText(titleText);
        this.binding.permissionTitle.setVisibility(this.showTitle ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(this.content)) {
            this.binding.permissionContent.setText(this.content);
        }
        if (!TextUtils.isEmpty(this.agreeText)) {
            this.binding.agree.setText(this.agreeText);
        }
        if (!TextUtils.isEmpty(this.notAgreeText)) {
            this.binding.notAgree.setText(this.notAgreeText);
        }
        this.setContentView(this.binding.getRoot());

    }
}
