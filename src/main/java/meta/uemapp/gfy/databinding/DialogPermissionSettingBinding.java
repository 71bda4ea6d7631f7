/*
 * Gives typed access to the views of the dialog_permission_setting layout, whose root is a
 * LinearLayout. inflate creates the tree without attaching it and adds it to the parent only when
 * asked. It then passes the tree to bind, which finds the two buttons and two text views by id or
 * throws naming the first missing one. The permission dialog builds one of these in onCreate and
 * reads its buttons and texts.
 */
package meta.uemapp.gfy.databinding;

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

/**
 * Only bind creates instances, and only after confirming that all four child views exist.
 */
public final class DialogPermissionSettingBinding implements ViewBinding {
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

  private DialogPermissionSettingBinding(@NonNull LinearLayout rootView, @NonNull Button agree,
      @NonNull Button notAgree, @NonNull TextView permissionContent,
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
  public static DialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false. When attachToParent is true, parent
    // must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_permission_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id being looked up is kept in id, so a break reaches the throw with the right name.
    // Checks run in the order agree, not_agree, permission_content, permission_title.
    missingId: {
      id = R.id.agree;
      Button agree = rootView.findViewById(R.id.agree);
      if (agree == null) {
        break missingId;
      }

      id = R.id.not_agree;
      Button notAgree = rootView.findViewById(R.id.not_agree);
      if (notAgree == null) {
        break missingId;
      }

      id = R.id.permission_content;
      TextView permissionContent = rootView.findViewById(R.id.permission_content);
      if (permissionContent == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = rootView.findViewById(R.id.permission_title);
      if (permissionTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogPermissionSettingBinding((LinearLayout) rootView, agree, notAgree,
          permissionContent, permissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
