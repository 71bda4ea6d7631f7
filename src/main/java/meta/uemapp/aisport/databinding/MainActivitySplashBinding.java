/*
 * Wraps the main_activity_splash layout, whose root must be a RelativeLayout. No child views are
 * looked up, so the binding exposes only the root.
 */
package meta.uemapp.aisport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import meta.uemapp.aisport.R;

public final class MainActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MainActivitySplashBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. With attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.main_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivitySplashBinding bind(@NonNull View rootView) {
    // Fails fast on a null root with the message "rootView" before the RelativeLayout cast, which
    // throws ClassCastException for any other view type.
    Objects.requireNonNull(rootView, "rootView");
    return new MainActivitySplashBinding((RelativeLayout) rootView);
  }
}
