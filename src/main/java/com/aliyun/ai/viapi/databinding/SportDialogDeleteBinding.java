/*
 * Gives typed access to the two TextView actions, cancel and delete, of the sport_dialog_delete
 * layout under a LinearLayout root. inflate loads the layout, optionally attaches it, and passes
 * the root to bind. bind resolves both ids, then builds the binding or throws, naming the first
 * one it could not find.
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

public final class SportDialogDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both actions are typed as TextView, not Button; a view of another class under these ids makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deleteBtn;

  private SportDialogDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView deleteBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportDialogDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportDialogDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the returned root is the layout's own root, and addView attaches it
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.sport_dialog_delete, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this line throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportDialogDeleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // cancel_btn is checked first, so if both are missing only it is named.
      id = R.id.cancel_btn;
      TextView cancelBtn = (TextView) rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = (TextView) rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SportDialogDeleteBinding((LinearLayout) rootView, cancelBtn, deleteBtn);
    }
    // Only reached by a break; id then holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
