/*
 * Gives typed access to the views of the sport_activity_video_setting layout: a back image, a
 * title, and three option rows that each have a CheckBox and a label. The inflate overloads load
 * the layout, optionally attach it, and call bind. bind resolves eleven children in a fixed order
 * and either builds the binding or throws, naming the first missing id. The class only exposes
 * views; nothing here links a CheckBox to its row or keeps the three checks mutually exclusive, so
 * callers must set up any such behaviour.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class SportActivityVideoSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The three CheckBox fields come in pairs with the RelativeLayout fields after them; the confirm
   * dialog binding resolves the same six ids, so any change to these ids affects both bindings.
   */
  @NonNull
  public final CheckBox captureNotSyncChk;

  @NonNull
  public final RelativeLayout captureNotSyncRoot;

  @NonNull
  public final CheckBox captureSyncChk;

  @NonNull
  public final RelativeLayout captureSyncRoot;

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

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, with every argument already checked non-null; parameters after rootView
   * follow the alphabetical order of the field names.
   */
  private SportActivityVideoSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull CheckBox captureNotSyncChk, @NonNull RelativeLayout captureNotSyncRoot,
      @NonNull CheckBox captureSyncChk, @NonNull RelativeLayout captureSyncRoot,
      @NonNull CheckBox notCaptureChk, @NonNull RelativeLayout notCaptureRoot,
      @NonNull TextView sportCaptureNotSync, @NonNull TextView sportCaptureSync,
      @NonNull TextView sportNotCapture, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.captureNotSyncChk = captureNotSyncChk;
    this.captureNotSyncRoot = captureNotSyncRoot;
    this.captureSyncChk = captureSyncChk;
    this.captureSyncRoot = captureSyncRoot;
    this.notCaptureChk = notCaptureChk;
    this.notCaptureRoot = notCaptureRoot;
    this.sportCaptureNotSync = sportCaptureNotSync;
    this.sportCaptureSync = sportCaptureSync;
    this.sportNotCapture = sportNotCapture;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivityVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivityVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so root is the layout's own root; an attaching inflate would
    // return parent instead, and bind would look for these ids in the parent's tree.
    View root = inflater.inflate(R.layout.sport_activity_video_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivityVideoSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups stop at the first absent id, so with back and title both missing the message names
      // back.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if bind was given a different root
      // type, even after every child was found.
      return new SportActivityVideoSettingBinding((LinearLayout) rootView, back, captureNotSyncChk,
          captureNotSyncRoot, captureSyncChk, captureSyncRoot, notCaptureChk, notCaptureRoot,
          sportCaptureNotSync, sportCaptureSync, sportNotCapture, title);
    }
    // Only a break reaches here; getResourceName turns the stored id into a package:type/entry
    // name for the message and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
