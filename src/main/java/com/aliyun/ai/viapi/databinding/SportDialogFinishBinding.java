/*
 * Binds the views of the sport_dialog_finish layout to typed final fields, so callers reach them
 * without doing their own lookups. Both inflate overloads inflate the layout, optionally attach it
 * to a parent, and end in bind. bind looks up each required child by id and builds the instance
 * through the private constructor. The root must be a LinearLayout, and each field is set once and
 * afterwards only read.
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

public final class SportDialogFinishBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * as a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView continueBtn;

  @NonNull
  public final TextView notStart;

  @NonNull
  public final View notStartView;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberTip;

  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTip;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private SportDialogFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView continueBtn, @NonNull TextView notStart, @NonNull View notStartView,
      @NonNull TextView number, @NonNull TextView numberTip, @NonNull LinearLayout startView,
      @NonNull TextView time, @NonNull TextView timeTip) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.notStart = notStart;
    this.notStartView = notStartView;
    this.number = number;
    this.numberTip = numberTip;
    this.startView = startView;
    this.time = time;
    this.timeTip = timeTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportDialogFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportDialogFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because with true the inflater returns the parent
    // instead of the inflated root and bind would search the wrong view; the parent is still given
    // so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.sport_dialog_finish, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportDialogFinishBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in a fixed order and id keeps the last one tried, so only the first missing
      // view is reported; findViewById also matches the root itself.
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.continue_btn;
      TextView continueBtn = rootView.findViewById(id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.not_start;
      TextView notStart = rootView.findViewById(id);
      if (notStart == null) {
        break missingId;
      }

      id = R.id.not_start_view;
      View notStartView = rootView.findViewById(id);
      if (notStartView == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_tip;
      TextView numberTip = rootView.findViewById(id);
      if (numberTip == null) {
        break missingId;
      }

      id = R.id.start_view;
      LinearLayout startView = rootView.findViewById(id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_tip;
      TextView timeTip = rootView.findViewById(id);
      if (timeTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a LinearLayout.
      return new SportDialogFinishBinding((LinearLayout) rootView, cancelBtn, continueBtn, notStart,
          notStartView, number, numberTip, startView, time, timeTip);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
