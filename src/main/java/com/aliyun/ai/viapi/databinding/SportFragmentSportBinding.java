/*
 * Binds the sport_fragment_sport screen, whose RelativeLayout root includes three sub-layouts and
 * a button. bind finds each included view by id and passes it to the matching child binding's
 * bind. The result holds nested bindings for the content, guide and orientation parts alongside
 * the switch_test button. A failure in any child bind propagates from here unchanged.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportFragmentSportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A full binding of the included content layout, so its views are reached as
   * contentRoot.sportNumber and so on.
   */
  @NonNull
  public final SportFragmentContentBinding contentRoot;

  @NonNull
  public final SportFragmentGuideBinding guide;

  @NonNull
  public final SportFragmentOrientationBinding orientationRoot;

  @NonNull
  public final Button switchTest;

  private SportFragmentSportBinding(@NonNull RelativeLayout rootView,
      @NonNull SportFragmentContentBinding contentRoot, @NonNull SportFragmentGuideBinding guide,
      @NonNull SportFragmentOrientationBinding orientationRoot, @NonNull Button switchTest) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.guide = guide;
    this.orientationRoot = orientationRoot;
    this.switchTest = switchTest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportFragmentSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportFragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind; with attachToParent
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sport_fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportFragmentSportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.content_root;
      // Looked up as a plain View, because the child binding's bind does its own casting and child
      // lookups.
      View contentRoot = rootView.findViewById(id);
      if (contentRoot == null) {
        break missingId;
      }
      // If a view inside the included layout is missing, this call throws with that inner id
      // rather than R.id.content_root; the guide and orientation binds below behave the same way.
      SportFragmentContentBinding binding_contentRoot = SportFragmentContentBinding.bind(contentRoot);

      id = R.id.guide;
      View guide = rootView.findViewById(id);
      if (guide == null) {
        break missingId;
      }
      SportFragmentGuideBinding binding_guide = SportFragmentGuideBinding.bind(guide);

      id = R.id.orientation_root;
      View orientationRoot = rootView.findViewById(id);
      if (orientationRoot == null) {
        break missingId;
      }
      SportFragmentOrientationBinding binding_orientationRoot = SportFragmentOrientationBinding.bind(orientationRoot);

      // Reached only after all three child bindings have succeeded, so a missing button is
      // reported only when the included layouts are complete.
      id = R.id.switch_test;
      Button switchTest = rootView.findViewById(id);
      if (switchTest == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new SportFragmentSportBinding((RelativeLayout) rootView, binding_contentRoot,
          binding_guide, binding_orientationRoot, switchTest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
