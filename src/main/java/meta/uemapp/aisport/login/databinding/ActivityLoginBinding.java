/*
 * Binds the activity_login layout's root and its nineteen named child views to final typed fields,
 * found once and then reused. inflate builds the tree from the layout and forwards it to bind;
 * bind can also take a root a caller inflated elsewhere. Lookups happen in a fixed order, and the
 * object is built only after all of them succeed. Otherwise, bind throws without creating an
 * instance. getRoot exposes the top RelativeLayout, which is the view a screen would install as
 * its content.
 */
package meta.uemapp.aisport.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView codeText;

  /**
   * Typed as plain View, so bind stores whatever view carries this id without a cast, and any
   * widget type is accepted.
   */
  @NonNull
  public final View forgetLine;

  @NonNull
  public final TextView forgetPwd;

  /**
   * Declared as TextView rather than Button, so users of this field get only TextView methods. A
   * Button in the layout would still pass the cast, because Button extends TextView.
   */
  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView oneKeyLogin;

  @NonNull
  public final LinearLayout otherLogin;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox privacyChk;

  @NonNull
  public final RelativeLayout privacyChkRl;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final LinearLayout pwdLl;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView tab;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final ImageView wxLogin;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText codeEt,
      @NonNull LinearLayout codeLl, @NonNull TextView codeText, @NonNull View forgetLine,
      @NonNull TextView forgetPwd, @NonNull TextView loginBtn, @NonNull ImageView logo,
      @NonNull ImageView oneKeyLogin, @NonNull LinearLayout otherLogin, @NonNull EditText phone,
      @NonNull CheckBox privacyChk, @NonNull RelativeLayout privacyChkRl,
      @NonNull TextView privacyTv, @NonNull EditText pwdEt, @NonNull LinearLayout pwdLl,
      @NonNull TextView register, @NonNull TextView tab, @NonNull LinearLayout title,
      @NonNull ImageView wxLogin) {
    this.rootView = rootView;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.codeText = codeText;
    this.forgetLine = forgetLine;
    this.forgetPwd = forgetPwd;
    this.loginBtn = loginBtn;
    this.logo = logo;
    this.oneKeyLogin = oneKeyLogin;
    this.otherLogin = otherLogin;
    this.phone = phone;
    this.privacyChk = privacyChk;
    this.privacyChkRl = privacyChkRl;
    this.privacyTv = privacyTv;
    this.pwdEt = pwdEt;
    this.pwdLl = pwdLl;
    this.register = register;
    this.tab = tab;
    this.title = title;
    this.wxLogin = wxLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach. The result is detached, and the root's own layout_
    // attributes stay unused until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's root itself rather than
    // parent. Attaching is done separately below, and only when asked for.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, this dereferences parent, so a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Each found view is cast to its field type. A view that exists but has another type throws
    // ClassCastException at the cast, not the missing-view error below.
    missingId: {
      id = R.id.code_et;
      EditText codeEt = (EditText) rootView.findViewById(id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.code_ll;
      LinearLayout codeLl = (LinearLayout) rootView.findViewById(id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = (TextView) rootView.findViewById(id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.forget_line;
      View forgetLine = rootView.findViewById(id);
      if (forgetLine == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = (TextView) rootView.findViewById(id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = (TextView) rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.one_key_login;
      ImageView oneKeyLogin = (ImageView) rootView.findViewById(id);
      if (oneKeyLogin == null) {
        break missingId;
      }

      id = R.id.other_login;
      LinearLayout otherLogin = (LinearLayout) rootView.findViewById(id);
      if (otherLogin == null) {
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

      id = R.id.pwd_et;
      EditText pwdEt = (EditText) rootView.findViewById(id);
      if (pwdEt == null) {
        break missingId;
      }

      id = R.id.pwd_ll;
      LinearLayout pwdLl = (LinearLayout) rootView.findViewById(id);
      if (pwdLl == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = (TextView) rootView.findViewById(id);
      if (register == null) {
        break missingId;
      }

      id = R.id.tab;
      TextView tab = (TextView) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = (LinearLayout) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor call means all nineteen children were found.
      id = R.id.wx_login;
      ImageView wxLogin = (ImageView) rootView.findViewById(id);
      if (wxLogin == null) {
        break missingId;
      }

      // Only this return leaves the block normally. Every failed lookup skips it and falls through
      // to the throw.
      return new ActivityLoginBinding((RelativeLayout) rootView, codeEt, codeLl, codeText,
          forgetLine, forgetPwd, loginBtn, logo, oneKeyLogin, otherLogin, phone, privacyChk,
          privacyChkRl, privacyTv, pwdEt, pwdLl, register, tab, title, wxLogin);
    }
    // Only the first missing view is reported. For example, with both phone and tab absent, id is
    // R.id.phone, because the phone lookup runs first and breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
