/*
 * Gives typed access to the login_activity_bind_account layout through eleven child fields plus a
 * private root. inflate turns the layout into a view tree and hands the root to bind. bind, also
 * callable on its own, looks up each child by id and constructs the object only when every lookup
 * succeeds. The instance belongs to one view tree and does not change after construction, since no
 * field can be reassigned.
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

public final class LoginActivityBindAccountBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind's cast means the layout's outer element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final LinearLayout pwdLl;

  /**
   * pwdTab and smsTab are both Buttons taken from the same tree. Nothing in this class links them,
   * and any switching between them is left to the caller.
   */
  @NonNull
  public final Button pwdTab;

  @NonNull
  public final Button smsTab;

  @NonNull
  public final RelativeLayout titleBar;

  private LoginActivityBindAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull EditText codeEt, @NonNull LinearLayout codeLl,
      @NonNull TextView codeText, @NonNull Button loginBtn, @NonNull EditText phone,
      @NonNull EditText pwdEt, @NonNull LinearLayout pwdLl, @NonNull Button pwdTab,
      @NonNull Button smsTab, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.codeEt = codeEt;
    this.codeLl = codeLl;
    this.codeText = codeText;
    this.loginBtn = loginBtn;
    this.phone = phone;
    this.pwdEt = pwdEt;
    this.pwdLl = pwdLl;
    this.pwdTab = pwdTab;
    this.smsTab = smsTab;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the case with no container. The returned root is unattached, and layout
    // parameters from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. The explicit addView below is the
    // only place attaching happens, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.login_activity_bind_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBindAccountBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Before each check, id is set to the id being looked up, so when a check breaks out, id names
    // exactly the view that was absent.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.login_btn;
      Button loginBtn = (Button) rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = (EditText) rootView.findViewById(id);
      if (phone == null) {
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

      id = R.id.pwd_tab;
      Button pwdTab = (Button) rootView.findViewById(id);
      if (pwdTab == null) {
        break missingId;
      }

      id = R.id.sms_tab;
      Button smsTab = (Button) rootView.findViewById(id);
      if (smsTab == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null, so the constructor always gets
      // non-null views.
      return new LoginActivityBindAccountBinding((RelativeLayout) rootView, back, codeEt, codeLl,
          codeText, loginBtn, phone, pwdEt, pwdLl, pwdTab, smsTab, titleBar);
    }
    // For example, if every view except title_bar exists, id is R.id.title_bar here, and the
    // exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
