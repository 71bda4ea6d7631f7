/*
 * Binds the home_activity_rank_rule layout to typed fields: an ImageView back and two TextViews,
 * todayTitle and totalTitle, under a LinearLayout root. inflate builds the view tree and hands it
 * to bind, which looks each view up by id in a fixed order and either constructs the binding or
 * throws.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class HomeActivityRankRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView todayTitle;

  @NonNull
  public final TextView totalTitle;

  /**
   * Private, so bind is the sole source of instances and every field is set to a view that was
   * found.
   */
  private HomeActivityRankRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView todayTitle, @NonNull TextView totalTitle) {
    this.rootView = rootView;
    this.back = back;
    this.todayTitle = todayTitle;
    this.totalTitle = totalTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityRankRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityRankRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_activity_rank_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityRankRuleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run back, today_title, total_title, and id holds the last id tried, so if both
    // titles are absent the error names today_title.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.today_title;
      TextView todayTitle = rootView.findViewById(id);
      if (todayTitle == null) {
        break missingId;
      }

      id = R.id.total_title;
      TextView totalTitle = rootView.findViewById(id);
      if (totalTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view passed to bind is not a LinearLayout.
      return new HomeActivityRankRuleBinding((LinearLayout) rootView, back, todayTitle,
          totalTitle);
    }
    // getResourceName yields the full name in package:type/entry form, so a missing back gives a
    // name ending in id/back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
