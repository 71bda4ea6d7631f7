/*
 * View binding for the center_activity_account_safe layout. inflate builds the views and may
 * attach them to a parent. bind then looks up seven required child views by ID and stores them as
 * public final fields beside the LinearLayout root, failing fast if any is missing.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class CenterActivityAccountSafeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final TextView bindTv;

  public final LinearLayout changePwd;

  public final LinearLayout denyAccount;

  public final SwitchCompat denyPwdSwitch;

  public final TextView title;

  public final LinearLayout wx;

  private CenterActivityAccountSafeBinding(LinearLayout rootView, ImageView back,
      TextView bindTv, LinearLayout changePwd,
      LinearLayout denyAccount, SwitchCompat denyPwdSwitch,
      TextView title, LinearLayout wx) {
    this.rootView = rootView;
    this.back = back;
    this.bindTv = bindTv;
    this.changePwd = changePwd;
    this.denyAccount = denyAccount;
    this.denyPwdSwitch = denyPwdSwitch;
    this.title = title;
    this.wx = wx;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CenterActivityAccountSafeBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot generate layout parameters for the root, so the
    // root's layout_* attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  public static CenterActivityAccountSafeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.center_activity_account_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterActivityAccountSafeBinding bind(View rootView) {
    int id;
    // Children are looked up in a fixed order, and the first missing one breaks out with id still
    // holding its ID. For example, if bind_tv is missing, id is R.id.bind_tv, and the message
    // names that resource even if later views are missing too.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bind_tv;
      TextView bindTv = rootView.findViewById(id);
      if (bindTv == null) {
        break missingId;
      }

      id = R.id.change_pwd;
      LinearLayout changePwd = rootView.findViewById(id);
      if (changePwd == null) {
        break missingId;
      }

      id = R.id.deny_account;
      LinearLayout denyAccount = rootView.findViewById(id);
      if (denyAccount == null) {
        break missingId;
      }

      id = R.id.deny_pwd_switch;
      SwitchCompat denyPwdSwitch = rootView.findViewById(id);
      if (denyPwdSwitch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wx;
      LinearLayout wx = rootView.findViewById(id);
      if (wx == null) {
        break missingId;
      }

      // Each view has passed its null check by this point; the root must be a LinearLayout or the
      // cast throws.
      return new CenterActivityAccountSafeBinding((LinearLayout) rootView, back, bindTv,
          changePwd, denyAccount, denyPwdSwitch, title, wx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
