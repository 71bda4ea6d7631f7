/*
 * Holds typed references to the views of the sport_activity_detail layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the tree from that
 * layout and hands its root to bind. bind finds each child view by resource ID and passes them,
 * with the root, to the private constructor. Because bind throws as soon as any ID is absent, a
 * returned instance has every field set, and the layout root must be a RelativeLayout for the
 * final cast to succeed.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

/**
 * The constructor is private, so instances come only from bind. All fields are final, so a binding
 * stays tied to one view tree for its whole life; inflating again yields a new binding rather than
 * updating this one.
 */
public final class SportActivityDetailBinding implements ViewBinding {
  /**
   * The top view of the layout. It is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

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
  public final LinearLayout scoreRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleRoot;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView upload;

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
   * Only stores references. Every existence check has already run in bind, so no argument can be
   * null when this runs.
   */
  private SportActivityDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull RecyclerView chartRv, @NonNull Button confirm,
      @NonNull ImageView cup, @NonNull TextView date, @NonNull ImageView delete,
      @NonNull ImageView download, @NonNull ImageView finishedTag, @NonNull TextView kcal,
      @NonNull TextView kcalTip, @NonNull LinearLayout noMediaRoot, @NonNull TextView normal,
      @NonNull ImageView notFinishedTag, @NonNull TextView number, @NonNull TextView numberTip,
      @NonNull TextView percent, @NonNull TextView perfect, @NonNull LinearLayout scoreRoot,
      @NonNull NestedScrollView scrollView, @NonNull TextView subTitle, @NonNull TextView time,
      @NonNull TextView timeTip, @NonNull TextView title, @NonNull LinearLayout titleRoot,
      @NonNull ImageView topBg, @NonNull TextView type, @NonNull TextView upload,
      @NonNull TextView user, @NonNull ImageView video, @NonNull LinearLayout videoRoot,
      @NonNull ImageView videoStart, @NonNull TextView videoUploaded) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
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
    this.scoreRoot = scoreRoot;
    this.scrollView = scrollView;
    this.subTitle = subTitle;
    this.time = time;
    this.timeTip = timeTip;
    this.title = title;
    this.titleRoot = titleRoot;
    this.topBg = topBg;
    this.type = type;
    this.upload = upload;
    this.user = user;
    this.video = video;
    this.videoRoot = videoRoot;
    this.videoStart = videoStart;
    this.videoUploaded = videoUploaded;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that the root's layout_ attributes become LayoutParams of the
    // parent's type. Attaching is left false and done by hand below, because attaching here would
    // make inflate return the parent instead of the layout's own root, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.sport_activity_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. The root is added as the parent's last child before the binding is
    // built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivityDetailBinding bind(@NonNull View rootView) {
    // The ID of the current lookup is kept so the missing view can be named in the error.
    int id;
    // Each step stores its ID before searching, and the first null result jumps past the return to
    // the error code below. Only the first missing view in this order is reported even if several
    // are absent. For example, if both date and title are gone, the message names date, because
    // date is checked earlier.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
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

      id = R.id.score_root;
      LinearLayout scoreRoot = rootView.findViewById(id);
      if (scoreRoot == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = rootView.findViewById(id);
      if (titleRoot == null) {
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

      // Reached only when every lookup found a view. The cast throws ClassCastException if the
      // layout's root element is not a RelativeLayout.
      return new SportActivityDetailBinding((RelativeLayout) rootView, avatar, back, chartRv,
          confirm, cup, date, delete, download, finishedTag, kcal, kcalTip, noMediaRoot, normal,
          notFinishedTag, number, numberTip, percent, perfect, scoreRoot, scrollView, subTitle, time,
          timeTip, title, titleRoot, topBg, type, upload, user, video, videoRoot, videoStart,
          videoUploaded);
    }
    // Converts the numeric ID held in id into a readable resource name of the form
    // package:id/entry, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, guarantees callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
