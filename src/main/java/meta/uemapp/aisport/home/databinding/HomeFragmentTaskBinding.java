/*
 * Binds the views of the home_fragment_task layout to typed final fields, so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks up all nineteen child views in a fixed order and builds the binding only when
 * every one is found. A missing view ends the lookup and raises a NullPointerException naming that
 * view's resource, so an instance never holds a null field.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;
import meta.uemapp.aisport.home.view.HomeRingProgressBarView;

public final class HomeFragmentTaskBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout; getRoot returns it so callers can
   * attach or display the whole layout.
   */
  private final RelativeLayout rootView;

  public final ImageView banner;

  public final TextView finishDay;

  public final LinearLayout finishRoot;

  public final TextView leftDay;

  public final ImageView mask;

  public final HomeRingProgressBarView progress;

  public final ImageView ranking;

  public final ImageView rule;

  public final RecyclerView rv;

  public final LinearLayout scrollRoot;

  public final NestedScrollView scrollView;

  public final TextView targetKcal;

  public final TextView title;

  public final LinearLayout titleRoot;

  public final TextView totalKcal;

  public final TextView totalSports;

  public final TextView totalSportsTime;

  public final TextView totalSportsTimeHour;

  public final TextView totalSportsTimeHourUnit;

  /**
   * Private so that instances come only from bind, which calls it after every lookup has returned
   * a non-null view.
   */
  private HomeFragmentTaskBinding(RelativeLayout rootView, ImageView banner,
      TextView finishDay, LinearLayout finishRoot, TextView leftDay,
      ImageView mask, HomeRingProgressBarView progress,
      ImageView ranking, ImageView rule, RecyclerView rv,
      LinearLayout scrollRoot, NestedScrollView scrollView,
      TextView targetKcal, TextView title, LinearLayout titleRoot,
      TextView totalKcal, TextView totalSports, TextView totalSportsTime,
      TextView totalSportsTimeHour, TextView totalSportsTimeHourUnit) {
    this.rootView = rootView;
    this.banner = banner;
    this.finishDay = finishDay;
    this.finishRoot = finishRoot;
    this.leftDay = leftDay;
    this.mask = mask;
    this.progress = progress;
    this.ranking = ranking;
    this.rule = rule;
    this.rv = rv;
    this.scrollRoot = scrollRoot;
    this.scrollView = scrollView;
    this.targetKcal = targetKcal;
    this.title = title;
    this.titleRoot = titleRoot;
    this.totalKcal = totalKcal;
    this.totalSports = totalSports;
    this.totalSportsTime = totalSportsTime;
    this.totalSportsTimeHour = totalSportsTimeHour;
    this.totalSportsTimeHourUnit = totalSportsTimeHourUnit;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and does not attach, so the inflated root gets no layout params from a
   * parent and callers must add it to a hierarchy themselves.
   */
  public static HomeFragmentTaskBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeFragmentTaskBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the inflated layout rather than the parent;
    // attaching happens by hand below, which means parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.home_fragment_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, but rootView itself must be a RelativeLayout
   * or the cast at construction throws ClassCastException; a found view whose class does not match
   * its field's type fails its cast the same way.
   */
  public static HomeFragmentTaskBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the lookup that
    // failed; for example, if mask is absent, banner through left_day succeed, id is R.id.mask at
    // the break, and the message names that resource.
    missingId: {
      id = R.id.banner;
      ImageView banner = (ImageView) rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.finish_day;
      TextView finishDay = (TextView) rootView.findViewById(id);
      if (finishDay == null) {
        break missingId;
      }

      id = R.id.finish_root;
      LinearLayout finishRoot = (LinearLayout) rootView.findViewById(id);
      if (finishRoot == null) {
        break missingId;
      }

      id = R.id.left_day;
      TextView leftDay = (TextView) rootView.findViewById(id);
      if (leftDay == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = (ImageView) rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.progress;
      // This cast needs the view under this id to be the app's own ring progress view, not a plain
      // widget.
      HomeRingProgressBarView progress = (HomeRingProgressBarView) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ranking;
      ImageView ranking = (ImageView) rootView.findViewById(id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.rule;
      ImageView rule = (ImageView) rootView.findViewById(id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scroll_root;
      LinearLayout scrollRoot = (LinearLayout) rootView.findViewById(id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.target_kcal;
      TextView targetKcal = (TextView) rootView.findViewById(id);
      if (targetKcal == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = (LinearLayout) rootView.findViewById(id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.total_kcal;
      TextView totalKcal = (TextView) rootView.findViewById(id);
      if (totalKcal == null) {
        break missingId;
      }

      id = R.id.total_sports;
      TextView totalSports = (TextView) rootView.findViewById(id);
      if (totalSports == null) {
        break missingId;
      }

      id = R.id.total_sports_time;
      TextView totalSportsTime = (TextView) rootView.findViewById(id);
      if (totalSportsTime == null) {
        break missingId;
      }

      id = R.id.total_sports_time_hour;
      TextView totalSportsTimeHour = (TextView) rootView.findViewById(id);
      if (totalSportsTimeHour == null) {
        break missingId;
      }

      id = R.id.total_sports_time_hour_unit;
      TextView totalSportsTimeHourUnit = (TextView) rootView.findViewById(id);
      if (totalSportsTimeHourUnit == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view, so every constructor argument is
      // non-null.
      return new HomeFragmentTaskBinding((RelativeLayout) rootView, banner, finishDay, finishRoot,
          leftDay, mask, progress, ranking, rule, rv, scrollRoot, scrollView, targetKcal, title,
          titleRoot, totalKcal, totalSports, totalSportsTime, totalSportsTimeHour,
          totalSportsTimeHourUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
