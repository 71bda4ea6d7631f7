/*
 * Gives typed access to the four child views of the sport_activity_sport_body layout, whose
 * FrameLayout root is exposed through getRoot. The inflate overloads load the layout, optionally
 * attach it, and hand the root to bind. bind looks up each child by id, stops at the first absent
 * one, and reports it by resource name in a NullPointerException.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;
import meta.uemapp.aisport.aliyun.view.SportLoadingProgressBar;

public final class SportActivitySportBodyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentHost;

  @NonNull
  public final LinearLayout loadingRoot;

  /**
   * SportLoadingProgressBar is cast from the same R.id.progress that the main sport layout binding
   * reads as a ProgressTagBar; the cast is checked only when bind runs.
   */
  @NonNull
  public final SportLoadingProgressBar progress;

  @NonNull
  public final TextView sportTitle;

  private SportActivitySportBodyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHost, @NonNull LinearLayout loadingRoot,
      @NonNull SportLoadingProgressBar progress, @NonNull TextView sportTitle) {
    this.rootView = rootView;
    this.fragmentHost = fragmentHost;
    this.loadingRoot = loadingRoot;
    this.progress = progress;
    this.sportTitle = sportTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivitySportBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivitySportBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sport_activity_sport_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivitySportBodyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Checked in this order, so if both loading_root and sport_title are missing, only
      // loading_root is reported.
      id = R.id.fragment_host;
      FrameLayout fragmentHost = (FrameLayout) rootView.findViewById(id);
      if (fragmentHost == null) {
        break missingId;
      }

      id = R.id.loading_root;
      LinearLayout loadingRoot = (LinearLayout) rootView.findViewById(id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.progress;
      SportLoadingProgressBar progress = (SportLoadingProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sport_title;
      TextView sportTitle = (TextView) rootView.findViewById(id);
      if (sportTitle == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws ClassCastException if bind is handed a view whose
      // root is some other type.
      return new SportActivitySportBodyBinding((FrameLayout) rootView, fragmentHost, loadingRoot,
          progress, sportTitle);
    }
    // Only a break reaches here; id still holds the failed lookup, and its resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
