/*
 * Binds the sport_fragment_orientation layout, whose only required child is the close ImageView.
 * The root stays a plain View, so bind casts nothing and any root type works.
 * SportFragmentSportBinding binds it from an included view.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportFragmentOrientationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  /**
   * Reached only from bind, after close has been found.
   */
  private SportFragmentOrientationBinding(@NonNull View rootView, @NonNull ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SportFragmentOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportFragmentOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, then attaches by hand
    // when asked; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sport_fragment_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportFragmentOrientationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // If close is absent, the block ends and the error names this id.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      return new SportFragmentOrientationBinding(rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
