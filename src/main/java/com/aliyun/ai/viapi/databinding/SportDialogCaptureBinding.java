/*
 * Gives typed access to the views of the sport_dialog_capture layout: three option rows, each with
 * a CheckBox and a label, plus a confirm button, under a LinearLayout root. The row ids match
 * those in the video setting binding, but this layout has no back or title views. The inflate
 * overloads load the layout, optionally attach it, and call bind. bind resolves ten children in a
 * fixed order and either builds the binding or throws, naming the first missing one.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportDialogCaptureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CheckBox and RelativeLayout fields are separate references; which row a box belongs to, and
   * whether only one may be checked, is left to the code that uses this binding.
   */
  @NonNull
  public final CheckBox captureNotSyncChk;

  @NonNull
  public final RelativeLayout captureNotSyncRoot;

  @NonNull
  public final CheckBox captureSyncChk;

  @NonNull
  public final RelativeLayout captureSyncRoot;

  /**
   * The only Button in this binding; the setting screen binding has no equivalent view.
   */
  @NonNull
  public final Button confirm;

  @NonNull
  public final CheckBox notCaptureChk;

  @NonNull
  public final RelativeLayout notCaptureRoot;

  @NonNull
  public final TextView sportCaptureNotSync;

  @NonNull
  public final TextView sportCaptureSync;

  @NonNull
  public final TextView sportNotCapture;

  /**
   * Only bind calls this after all ten children are found; parameter order after rootView is
   * alphabetical by field name.
   */
  private SportDialogCaptureBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox captureNotSyncChk, @NonNull RelativeLayout captureNotSyncRoot,
      @NonNull CheckBox captureSyncChk, @NonNull RelativeLayout captureSyncRoot,
      @NonNull Button confirm, @NonNull CheckBox notCaptureChk,
      @NonNull RelativeLayout notCaptureRoot, @NonNull TextView sportCaptureNotSync,
      @NonNull TextView sportCaptureSync, @NonNull TextView sportNotCapture) {
    this.rootView = rootView;
    this.captureNotSyncChk = captureNotSyncChk;
    this.captureNotSyncRoot = captureNotSyncRoot;
    this.captureSyncChk = captureSyncChk;
    this.captureSyncRoot = captureSyncRoot;
    this.confirm = confirm;
    this.notCaptureChk = notCaptureChk;
    this.notCaptureRoot = notCaptureRoot;
    this.sportCaptureNotSync = sportCaptureNotSync;
    this.sportCaptureSync = sportCaptureSync;
    this.sportNotCapture = sportNotCapture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportDialogCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportDialogCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.sport_dialog_capture, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportDialogCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Order matters only for reporting: the first absent id in this sequence is the one named.
      id = R.id.capture_not_sync_chk;
      CheckBox captureNotSyncChk = (CheckBox) rootView.findViewById(id);
      if (captureNotSyncChk == null) {
        break missingId;
      }

      id = R.id.capture_not_sync_root;
      RelativeLayout captureNotSyncRoot = (RelativeLayout) rootView.findViewById(id);
      if (captureNotSyncRoot == null) {
        break missingId;
      }

      id = R.id.capture_sync_chk;
      CheckBox captureSyncChk = (CheckBox) rootView.findViewById(id);
      if (captureSyncChk == null) {
        break missingId;
      }

      id = R.id.capture_sync_root;
      RelativeLayout captureSyncRoot = (RelativeLayout) rootView.findViewById(id);
      if (captureSyncRoot == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = (Button) rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.not_capture_chk;
      CheckBox notCaptureChk = (CheckBox) rootView.findViewById(id);
      if (notCaptureChk == null) {
        break missingId;
      }

      id = R.id.not_capture_root;
      RelativeLayout notCaptureRoot = (RelativeLayout) rootView.findViewById(id);
      if (notCaptureRoot == null) {
        break missingId;
      }

      id = R.id.sport_capture_not_sync;
      TextView sportCaptureNotSync = (TextView) rootView.findViewById(id);
      if (sportCaptureNotSync == null) {
        break missingId;
      }

      id = R.id.sport_capture_sync;
      TextView sportCaptureSync = (TextView) rootView.findViewById(id);
      if (sportCaptureSync == null) {
        break missingId;
      }

      id = R.id.sport_not_capture;
      TextView sportNotCapture = (TextView) rootView.findViewById(id);
      if (sportNotCapture == null) {
        break missingId;
      }

      // ClassCastException results if the root passed to bind is not a LinearLayout.
      return new SportDialogCaptureBinding((LinearLayout) rootView, captureNotSyncChk,
          captureNotSyncRoot, captureSyncChk, captureSyncRoot, confirm, notCaptureChk,
          notCaptureRoot, sportCaptureNotSync, sportCaptureSync, sportNotCapture);
    }
    // id holds the lookup that broke out of the block; its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
