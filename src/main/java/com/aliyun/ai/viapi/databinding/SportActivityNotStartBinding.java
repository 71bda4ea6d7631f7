/*
 * Binds the sport_activity_not_start layout, which only needs its confirm Button, to a
 * LinearLayout root. The inflate and bind path matches the other bindings, with one lookup instead
 * of many.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportActivityNotStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  private SportActivityNotStartBinding(@NonNull LinearLayout rootView, @NonNull Button confirm) {
    this.rootView = rootView;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivityNotStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivityNotStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_activity_not_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivityNotStartBinding bind(@NonNull View rootView) {
    // The ID of the current lookup is kept so the missing view can be named in the error.
    int id;
    // With only one lookup, a missing confirm view is the only way to reach the error below, so
    // the message always names that ID. A non-LinearLayout root makes the cast throw
    // ClassCastException.
    missingId: {
      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      return new SportActivityNotStartBinding((LinearLayout) rootView, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
