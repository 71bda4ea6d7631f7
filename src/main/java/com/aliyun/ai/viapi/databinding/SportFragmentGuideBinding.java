/*
 * Binds the views of the sport_fragment_guide layout, a RelativeLayout root holding several
 * LinearLayout groups, an image, a text and a button, to typed final fields. inflate inflates and
 * optionally attaches the layout, then hands the root to bind. SportFragmentSportBinding calls
 * bind directly on the included guide view. bind looks up each child in a fixed order, except
 * guideRoot, which is the root itself.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportFragmentGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout guideAction;

  @NonNull
  public final LinearLayout guideContent;

  @NonNull
  public final LinearLayout guideDevice;

  @NonNull
  public final Button guideFinish;

  @NonNull
  public final ImageView guideImage;

  /**
   * Holds the same object as rootView, so it is never null and needs no lookup.
   */
  @NonNull
  public final RelativeLayout guideRoot;

  @NonNull
  public final TextView guideTv;

  @NonNull
  public final LinearLayout target;

  private SportFragmentGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout guideAction, @NonNull LinearLayout guideContent,
      @NonNull LinearLayout guideDevice, @NonNull Button guideFinish,
      @NonNull ImageView guideImage, @NonNull RelativeLayout guideRoot, @NonNull TextView guideTv,
      @NonNull LinearLayout target) {
    this.rootView = rootView;
    this.guideAction = guideAction;
    this.guideContent = guideContent;
    this.guideDevice = guideDevice;
    this.guideFinish = guideFinish;
    this.guideImage = guideImage;
    this.guideRoot = guideRoot;
    this.guideTv = guideTv;
    this.target = target;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportFragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportFragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.sport_fragment_guide, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportFragmentGuideBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The first view not found ends the block with id still holding its value, and the throw
      // below reports it.
      id = R.id.guide_action;
      LinearLayout guideAction = rootView.findViewById(id);
      if (guideAction == null) {
        break missingId;
      }

      id = R.id.guide_content;
      LinearLayout guideContent = rootView.findViewById(id);
      if (guideContent == null) {
        break missingId;
      }

      id = R.id.guide_device;
      LinearLayout guideDevice = rootView.findViewById(id);
      if (guideDevice == null) {
        break missingId;
      }

      id = R.id.guide_finish;
      Button guideFinish = rootView.findViewById(id);
      if (guideFinish == null) {
        break missingId;
      }

      id = R.id.guide_image;
      ImageView guideImage = rootView.findViewById(id);
      if (guideImage == null) {
        break missingId;
      }

      // guideRoot comes from casting the root rather than from findViewById, so id is not changed
      // and no missing-view error can arise here; a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout guideRoot = (RelativeLayout) rootView;

      id = R.id.guide_tv;
      TextView guideTv = rootView.findViewById(id);
      if (guideTv == null) {
        break missingId;
      }

      id = R.id.target;
      LinearLayout target = rootView.findViewById(id);
      if (target == null) {
        break missingId;
      }

      return new SportFragmentGuideBinding((RelativeLayout) rootView, guideAction, guideContent,
          guideDevice, guideFinish, guideImage, guideRoot, guideTv, target);
    }
    // getResourceName gives the id's package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
