/*
 * Gives typed access to the login_activity_register layout: twelve child views and a
 * RelativeLayout root, each stored once in a final field. inflate creates the views and forwards
 * the root to bind. bind finds each child by id in a fixed order, then calls the private
 * constructor. A missing id stops bind at the first gap with a NullPointerException naming it. A
 * wrong widget type at an id fails at its cast.
 */
package meta.uemapp.aisport.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class LoginActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, relying on the cast made in bind when the object is
   * created.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText code;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox privacyChk;

  @NonNull
  public final RelativeLayout privacyChkRl;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final EditText pwdAgain;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final EditText username;

  private LoginActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull EditText code, @NonNull TextView codeText, @NonNull Button confirmBtn,
      @NonNull EditText phone, @NonNull CheckBox privacyChk, @NonNull RelativeLayout privacyChkRl,
      @NonNull TextView privacyTv, @NonNull EditText pwd, @NonNull EditText pwdAgain,
      @NonNull LinearLayout title, @NonNull EditText username) {
    this.rootView = rootView;
    this.back = back;
    this.code = code;
    this.codeText = codeText;
    this.confirmBtn = confirmBtn;
    this.phone = phone;
    this.privacyChk = privacyChk;
    this.privacyChkRl = privacyChkRl;
    this.privacyTv = privacyTv;
    this.pwd = pwd;
    this.pwdAgain = pwdAgain;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and false, so no container is involved and
    // the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here, so the inflater returns the layout root. attaching is done by
    // hand, so the view still gets parent's layout parameters when parent is given.
    View root = inflater.inflate(R.layout.login_activity_register, parent, false);
    if (attachToParent) {
      // Runs only when asked to attach; parent cannot be null on this path, or the call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A labelled block serves as a single exit for all twelve lookups, which avoids writing the
    // throw twelve times.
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

      id = R.id.privacy_chk;
      CheckBox privacyChk = (CheckBox) rootView.findViewById(id);
      if (privacyChk == null) {
        break missingId;
      }

      id = R.id.privacy_chk_rl;
      RelativeLayout privacyChkRl = (RelativeLayout) rootView.findViewById(id);
      if (privacyChkRl == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = (TextView) rootView.findViewById(id);
      if (privacyTv == null) {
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

      // username is the final lookup. If every view is present, id ends holding R.id.username, but
      // it is then unused because the return below runs.
      id = R.id.username;
      EditText username = (EditText) rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // the type EditText, so a swap would still compile.
      return new LoginActivityRegisterBinding((RelativeLayout) rootView, back, code, codeText,
          confirmBtn, phone, privacyChk, privacyChkRl, privacyTv, pwd, pwdAgain, title, username);
    }
    // For example, if privacy_chk is missing, id is R.id.privacy_chk, and the message ends in its
    // package:id/privacy_chk name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
