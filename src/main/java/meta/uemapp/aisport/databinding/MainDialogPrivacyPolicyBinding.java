/*
 * Binds the main_dialog_privacy_policy layout. inflate builds the views, and bind resolves the two
 * buttons and the text view by id. bind returns a binding only when all three exist under a
 * LinearLayout root. A missing child ends bind with a NullPointerException naming that view's
 * resource id.
 */
package meta.uemapp.aisport.databinding;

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

public final class MainDialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agree;

  @NonNull
  public final Button notAgree;

  @NonNull
  public final TextView privacyContent;

  private MainDialogPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button agree,
      @NonNull Button notAgree, @NonNull TextView privacyContent) {
    this.rootView = rootView;
    this.agree = agree;
    this.notAgree = notAgree;
    this.privacyContent = privacyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added by hand after inflation
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.main_dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      id = R.id.privacy_content;
      TextView privacyContent = rootView.findViewById(id);
      if (privacyContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MainDialogPrivacyPolicyBinding((LinearLayout) rootView, agree, notAgree,
          privacyContent);
    }
    // id here holds the first failing lookup. For example, if not_agree is absent, the
    // privacy_content check never runs and not_agree is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
