/*
 * Gives typed, non-null access to the views of the sport_activity_sport layout so callers avoid
 * repeated id lookups and casts. The two inflate overloads load that layout, optionally attach it
 * to a parent, and pass the root to bind. bind looks up twenty child views by id in a fixed order
 * and either builds the instance through the private constructor or throws naming the first id it
 * could not find. Instances hold no state beyond these final view references, so a binding stays
 * tied to the one view tree it was built from.
 */
package com.aliyun.ai.viapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import meta.uemapp.aisport.R;
import meta.uemapp.common.view.ProgressTagBar;

/**
 * Every field is final and set once by the private constructor from values bind has already
 * checked, so an instance never holds a null view.
 */
public final class SportActivitySportBinding implements ViewBinding {
  /**
   * Kept private; callers reach the layout's outer LinearLayout through getRoot, which returns the
   * same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final NestedScrollView contentRoot;

  @NonNull
  public final TextView firstContent;

  @NonNull
  public final TextView fourth;

  @NonNull
  public final TextView fourthContent;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  /**
   * ProgressTagBar comes from the common view package; the body layout binding maps the same
   * R.id.progress to a SportLoadingProgressBar, so the id alone does not decide the type.
   */
  @NonNull
  public final ProgressTagBar progress;

  @NonNull
  public final TextView second;

  @NonNull
  public final TextView secondContent;

  /**
   * Typed as Button here while the device dialog binding casts its own start id to TextView; if
   * the view found under this id is not a Button, bind throws ClassCastException.
   */
  @NonNull
  public final Button start;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView third;

  @NonNull
  public final TextView thirdContent;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView todayTarget;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final LinearLayout topRoot;

  /**
   * Only bind calls this, after each argument has passed its null check; after rootView the
   * parameters follow the alphabetical order of the field names, which keeps the long call in bind
   * easy to match.
   */
  private SportActivitySportBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull NestedScrollView contentRoot, @NonNull TextView firstContent,
      @NonNull TextView fourth, @NonNull TextView fourthContent, @NonNull TextView kcal,
      @NonNull ImageView minus, @NonNull ImageView plus, @NonNull ProgressTagBar progress,
      @NonNull TextView second, @NonNull TextView secondContent, @NonNull Button start,
      @NonNull TabLayout tab, @NonNull TextView third, @NonNull TextView thirdContent,
      @NonNull TextView timer, @NonNull TextView title, @NonNull TextView todayTarget,
      @NonNull ImageView topBg, @NonNull LinearLayout topRoot) {
    this.rootView = rootView;
    this.back = back;
    this.contentRoot = contentRoot;
    this.firstContent = firstContent;
    this.fourth = fourth;
    this.fourthContent = fourthContent;
    this.kcal = kcal;
    this.minus = minus;
    this.plus = plus;
    this.progress = progress;
    this.second = second;
    this.secondContent = secondContent;
    this.start = start;
    this.tab = tab;
    this.third = third;
    this.thirdContent = thirdContent;
    this.timer = timer;
    this.title = title;
    this.todayTarget = todayTarget;
    this.topBg = topBg;
    this.topRoot = topRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SportActivitySportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportActivitySportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the real parent with attach false lets LayoutInflater build matching
    // layout params. Attaching separately keeps root as the layout's own view, whereas an
    // attaching inflate would return the parent and make bind search the wrong tree.
    View root = inflater.inflate(R.layout.sport_activity_sport, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportActivitySportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the message names only
      // the first one: with both kcal and timer missing, it names kcal.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.content_root;
      NestedScrollView contentRoot = (NestedScrollView) rootView.findViewById(id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.first_content;
      TextView firstContent = (TextView) rootView.findViewById(id);
      if (firstContent == null) {
        break missingId;
      }

      id = R.id.fourth;
      TextView fourth = (TextView) rootView.findViewById(id);
      if (fourth == null) {
        break missingId;
      }

      id = R.id.fourth_content;
      TextView fourthContent = (TextView) rootView.findViewById(id);
      if (fourthContent == null) {
        break missingId;
      }

      id = R.id.kcal;
      TextView kcal = (TextView) rootView.findViewById(id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = (ImageView) rootView.findViewById(id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = (ImageView) rootView.findViewById(id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressTagBar progress = (ProgressTagBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = (TextView) rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }

      id = R.id.second_content;
      TextView secondContent = (TextView) rootView.findViewById(id);
      if (secondContent == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = (Button) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = (TabLayout) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.third;
      TextView third = (TextView) rootView.findViewById(id);
      if (third == null) {
        break missingId;
      }

      id = R.id.third_content;
      TextView thirdContent = (TextView) rootView.findViewById(id);
      if (thirdContent == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = (TextView) rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.today_target;
      TextView todayTarget = (TextView) rootView.findViewById(id);
      if (todayTarget == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = (ImageView) rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.top_root;
      LinearLayout topRoot = (LinearLayout) rootView.findViewById(id);
      if (topRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all twenty
      // lookups succeeded.
      return new SportActivitySportBinding((LinearLayout) rootView, back, contentRoot,
          firstContent, fourth, fourthContent, kcal, minus, plus, progress, second, secondContent,
          start, tab, third, thirdContent, timer, title, todayTarget, topBg, topRoot);
    }
    // Reached only through a break, so id holds the first missing view's id; getResourceName
    // renders it as package:type/entry, ending in id/back in that case, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
