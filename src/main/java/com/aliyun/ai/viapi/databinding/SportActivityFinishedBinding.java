/*
 * Gives typed access to the views of the sport_activity_finished layout, whose root must be a
 * LinearLayout. Both inflate overloads create the view tree and pass its root to bind. bind looks
 * up each child by ID in a fixed order, then hands the root and all children to the private
 * constructor. Compared with the detail binding it adds progressBar and uploading and has no back,
 * scrollView, title or titleRoot fields, so the two layouts cannot share one binding class.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

/**
 * Only bind can create an instance, and since every field is final, one binding always refers to
 * the same views it was built with.
 */
public final class SportActivityFinishedBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot with its type narrowed from View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RecyclerView chartRv;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ImageView cup;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView finishedTag;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final TextView kcalTip;

  @NonNull
  public final LinearLayout noMediaRoot;

  @NonNull
  public final TextView normal;

  @NonNull
  public final ImageView notFinishedTag;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberTip;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView perfect;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout scoreRoot;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTip;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView upload;

  @NonNull
  public final LinearLayout uploading;

  @NonNull
  public final TextView user;

  @NonNull
  public final ImageView video;

  @NonNull
  public final LinearLayout videoRoot;

  @NonNull
  public final ImageView videoStart;

  @NonNull
  public final TextView videoUploaded;

  /**
   * Plain assignment of views that bind has already found. It does no checks of its own, so it
   * depends on bind running every lookup first.
   */
  private SportActivityFinishedBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull RecyclerView chartRv, @NonNull Button confirm, @NonNull ImageView cup,
      @NonNull TextView date, @NonNull ImageView delete, @NonNull ImageView download,
      @NonNull ImageView finishedTag, @NonNull TextView kcal, @NonNull TextView kcalTip,
      @NonNull LinearLayout noMediaRoot, @NonNull TextView normal,
      @NonNull ImageView notFinishedTag, @NonNull TextView number, @NonNull TextView numberTip,
      @NonNull TextView percent, @NonNull TextView perfect, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout scoreRoot, @NonNull TextView subTitle, @NonNull TextView time,
      @NonNull TextView timeTip, @NonNull ImageView topBg, @NonNull TextView type,
      @NonNull TextView upload, @NonNull LinearLayout uploading, @NonNull TextView user,
      @NonNull ImageView video, @NonNull LinearLayout videoRoot, @NonNull ImageView videoStart,
      @NonNull TextView videoUploaded) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chartRv = chartRv;
    this.confirm = confirm;
    this.cup = cup;
    this.date = date;
    this.delete = delete;
    this.download = download;
    this.finishedTag = finishedTag;
    this.kcal = kcal;
    this.kcalTip = kcalTip;
    this.noMediaRoot = noMediaRoot;
    this.normal = normal;
    this.notFinishedTag = notFinishedTag;
    this.number = number;
    this.numberTip = numberTip;
    this.percent = percent;
    this.perfect = perfect;
    this.progressBar = progressBar;
    this.scoreRoot = scoreRoot;
    this.subTitle = subTitle;
    this.time = time;
    this.timeTip = timeTip;
    this.topBg = topBg;
    this.type = type;
    this.upload = upload;
    this.uploading = uploading;
    this.user = user;
    this.video = video;
    this.videoRoot = videoRoot;
    this.videoStart = videoStart;
    this.videoUploaded = videoUploaded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivityFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivityFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root gets LayoutParams suited to that container. Attaching stays
    // false here so that the call returns the layout root itself; with true it would return the
    // parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.sport_activity_finished, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView. When parent
    // is non-null, the root becomes its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivityFinishedBinding bind(@NonNull View rootView) {
    // The ID of the current lookup is kept so the missing view can be named in the error.
    int id;
    // The labelled block lets any failed lookup skip straight to the error code with the offending
    // ID still in id. Lookups run in declaration order, so the reported ID is the earliest missing
    // one. For example, if progressBar and uploading are both absent, progressBar is named.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chart_rv;
      RecyclerView chartRv = rootView.findViewById(id);
      if (chartRv == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cup;
      ImageView cup = rootView.findViewById(id);
      if (cup == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.finished_tag;
      ImageView finishedTag = rootView.findViewById(id);
      if (finishedTag == null) {
        break missingId;
      }

      id = R.id.kcal;
      TextView kcal = rootView.findViewById(id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.kcal_tip;
      TextView kcalTip = rootView.findViewById(id);
      if (kcalTip == null) {
        break missingId;
      }

      id = R.id.no_media_root;
      LinearLayout noMediaRoot = rootView.findViewById(id);
      if (noMediaRoot == null) {
        break missingId;
      }

      id = R.id.normal;
      TextView normal = rootView.findViewById(id);
      if (normal == null) {
        break missingId;
      }

      id = R.id.not_finished_tag;
      ImageView notFinishedTag = rootView.findViewById(id);
      if (notFinishedTag == null) {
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

      id = R.id.percent;
      TextView percent = rootView.findViewById(id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.perfect;
      TextView perfect = rootView.findViewById(id);
      if (perfect == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.score_root;
      LinearLayout scoreRoot = rootView.findViewById(id);
      if (scoreRoot == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = rootView.findViewById(id);
      if (subTitle == null) {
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

      id = R.id.top_bg;
      ImageView topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.upload;
      TextView upload = rootView.findViewById(id);
      if (upload == null) {
        break missingId;
      }

      id = R.id.uploading;
      LinearLayout uploading = rootView.findViewById(id);
      if (uploading == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = rootView.findViewById(id);
      if (user == null) {
        break missingId;
      }

      id = R.id.video;
      ImageView video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_root;
      LinearLayout videoRoot = rootView.findViewById(id);
      if (videoRoot == null) {
        break missingId;
      }

      id = R.id.video_start;
      ImageView videoStart = rootView.findViewById(id);
      if (videoStart == null) {
        break missingId;
      }

      id = R.id.video_uploaded;
      TextView videoUploaded = rootView.findViewById(id);
      if (videoUploaded == null) {
        break missingId;
      }

      // Runs only after all lookups have succeeded. A layout whose root is not a LinearLayout
      // makes the cast throw ClassCastException.
      return new SportActivityFinishedBinding((LinearLayout) rootView, avatar, chartRv, confirm, cup,
          date, delete, download, finishedTag, kcal, kcalTip, noMediaRoot, normal, notFinishedTag,
          number, numberTip, percent, perfect, progressBar, scoreRoot, subTitle, time, timeTip,
          topBg, type, upload, uploading, user, video, videoRoot, videoStart, videoUploaded);
    }
    // Turns the failing numeric ID into its full resource name, in the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly instead of returning null, so a binding is either complete or not created at
    // all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
