/*
 * Binds the views of the sport_fragment_content layout, whose root is a RelativeLayout, to typed
 * final fields, including the NumberView counter. Callers can go through inflate, which inflates
 * and may attach the layout. They can also call bind directly on a view that is already inflated,
 * such as the included child that SportFragmentSportBinding passes in. bind checks the seven
 * required children in order and throws on the first missing one.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;
import meta.uemapp.aisport.aliyun.view.NumberView;

public final class SportFragmentContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sportCenterTv;

  @NonNull
  public final TextView sportCenterTv2;

  /**
   * Typed as the app's NumberView, so the matching layout element must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final NumberView sportNumber;

  @NonNull
  public final RelativeLayout sportNumberRoot;

  @NonNull
  public final LinearLayout sportStop;

  @NonNull
  public final TextView sportTimer;

  @NonNull
  public final TextView tvTips;

  private SportFragmentContentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sportCenterTv, @NonNull TextView sportCenterTv2,
      @NonNull NumberView sportNumber, @NonNull RelativeLayout sportNumberRoot,
      @NonNull LinearLayout sportStop, @NonNull TextView sportTimer, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.sportCenterTv = sportCenterTv;
    this.sportCenterTv2 = sportCenterTv2;
    this.sportNumber = sportNumber;
    this.sportNumberRoot = sportNumberRoot;
    this.sportStop = sportStop;
    this.sportTimer = sportTimer;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportFragmentContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportFragmentContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; attaching is done
    // by hand below so bind always receives that root.
    View root = inflater.inflate(R.layout.sport_fragment_content, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportFragmentContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each lookup records its id first, so if the view is absent the thrown message names
      // exactly that id and nothing after it is searched.
      id = R.id.sport_center_tv;
      TextView sportCenterTv = rootView.findViewById(id);
      if (sportCenterTv == null) {
        break missingId;
      }

      id = R.id.sport_center_tv2;
      TextView sportCenterTv2 = rootView.findViewById(id);
      if (sportCenterTv2 == null) {
        break missingId;
      }

      id = R.id.sport_number;
      NumberView sportNumber = rootView.findViewById(id);
      if (sportNumber == null) {
        break missingId;
      }

      id = R.id.sport_number_root;
      RelativeLayout sportNumberRoot = rootView.findViewById(id);
      if (sportNumberRoot == null) {
        break missingId;
      }

      id = R.id.sport_stop;
      LinearLayout sportStop = rootView.findViewById(id);
      if (sportStop == null) {
        break missingId;
      }

      id = R.id.sport_timer;
      TextView sportTimer = rootView.findViewById(id);
      if (sportTimer == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast needs the root element of the layout to be a RelativeLayout; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new SportFragmentContentBinding((RelativeLayout) rootView, sportCenterTv,
          sportCenterTv2, sportNumber, sportNumberRoot, sportStop, sportTimer, tvTips);
    }
    // Resolves the id to its full package:type/name resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
