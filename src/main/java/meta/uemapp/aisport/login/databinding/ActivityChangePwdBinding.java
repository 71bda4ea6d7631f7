/*
 * Holds typed references to the views of the activity_change_pwd layout, so callers reach each
 * field without searching the tree again. An instance comes from inflate, which inflates the
 * layout and passes its root to bind, or from calling bind directly on a root that is already
 * inflated. bind resolves every view before the private constructor runs, so a built instance
 * never holds a null field. All fields are final, which fixes the instance to one view tree.
 */
package meta.uemapp.aisport.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText code;

  @NonNull
  public final LinearLayout codeRoot;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final EditText pwdAgain;

  @NonNull
  public final LinearLayout title;

  private ActivityChangePwdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText code, @NonNull LinearLayout codeRoot, @NonNull TextView codeText,
      @NonNull Button confirmBtn, @NonNull EditText phone, @NonNull EditText pwd,
      @NonNull EditText pwdAgain, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.back = back;
    this.code = code;
    this.codeRoot = codeRoot;
    this.codeText = codeText;
    this.confirmBtn = confirmBtn;
    this.phone = phone;
    this.pwd = pwd;
    this.pwdAgain = pwdAgain;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent still supplies layout parameters, and the view
    // is then added explicitly. parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed. For example, if back
    // and code exist but code_root does not, id is R.id.code_root when control reaches the throw.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code;
      EditText code = (EditText) rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_root;
      LinearLayout codeRoot = (LinearLayout) rootView.findViewById(id);
      if (codeRoot == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = (TextView) rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = (Button) rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = (EditText) rootView.findViewById(id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.pwd_again;
      EditText pwdAgain = (EditText) rootView.findViewById(id);
      if (pwdAgain == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = (LinearLayout) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityChangePwdBinding((RelativeLayout) rootView, back, code, codeRoot,
          codeText, confirmBtn, phone, pwd, pwdAgain, title);
    }
    // getResourceName returns the full package:type/entry name, so the message shows the id's name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
