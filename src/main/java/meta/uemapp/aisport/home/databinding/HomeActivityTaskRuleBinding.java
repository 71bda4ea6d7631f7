/*
 * Binds the home_activity_task_rule layout, a LinearLayout root holding an ImageView back and a
 * WebView web. bind finds back, then web, by id and builds the binding only when both exist;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class HomeActivityTaskRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The WebView is exposed as found; nothing here loads content into it or configures it.
   */
  @NonNull
  public final WebView web;

  private HomeActivityTaskRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull WebView web) {
    this.rootView = rootView;
    this.back = back;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityTaskRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityTaskRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity_task_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose top view is a LinearLayout, not only on one produced
   * by inflate.
   */
  @NonNull
  public static HomeActivityTaskRuleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      return new HomeActivityTaskRuleBinding((LinearLayout) rootView, back, web);
    }
    // If back is present but web is not, id was last set to R.id.web, so the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
