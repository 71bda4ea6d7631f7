/*
 * Gives typed access to the single start TextView of the sport_dialog_device layout, with its
 * LinearLayout root exposed through getRoot. inflate loads the layout and passes its root to bind,
 * which resolves the start id and either constructs the binding or throws, naming that id.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportDialogDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This start is a TextView, while the main sport binding casts its own start to Button; each
   * binding checks the type only when bind runs.
   */
  @NonNull
  public final TextView start;

  private SportDialogDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView start) {
    this.rootView = rootView;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportDialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportDialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(meta.uemapp.aisport.R.layout.sport_dialog_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportDialogDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // With only one lookup, a failure here always reports the start id.
      id = meta.uemapp.aisport.R.id.start;
      TextView start = (TextView) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new SportDialogDeviceBinding((LinearLayout) rootView, start);
    }
    // getResourceName throws Resources.NotFoundException if these resources do not contain the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
