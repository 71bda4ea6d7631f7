/*
 * View binding for the permission-setting dialog layout that inflates it and resolves its agree
 * and not-agree buttons plus its title and content text views. Both inflate overloads end in bind.
 * bind checks each required child and fails with the resource name of the first one missing.
 * getRoot returns the LinearLayout root.
 */
package meta.uemapp.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class CommonDialogPermissionSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final Button notAgree;

  @NonNull
  public final TextView permissionContent;

  @NonNull
  public final TextView permissionTitle;

  private CommonDialogPermissionSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button agree, @NonNull Button notAgree, @NonNull TextView permissionContent,
      @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.agree = agree;
    this.notAgree = notAgree;
    this.permissionContent = permissionContent;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added to parent by hand afterwards, so
    // parent still supplies its layout params. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.common_dialog_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogPermissionSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, and id still holds the id
    // that was not found.
    missingId: {
      id = R.id.agree;
      Button agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.not_agree;
      Button notAgree = rootView.findViewById(id);
      if (notAgree == null) {
        break missingId;
      }

      id = R.id.permission_content;
      TextView permissionContent = rootView.findViewById(id);
      if (permissionContent == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = rootView.findViewById(id);
      if (permissionTitle == null) {
        break missingId;
      }

      // This line is reached only when all four views exist, and the root must be a LinearLayout
      // for the cast to succeed.
      return new CommonDialogPermissionSettingBinding((LinearLayout) rootView, agree, notAgree,
          permissionContent, permissionTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
