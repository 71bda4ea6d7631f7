/*
 * Wraps the home_activity_ranking layout, holding back and tip ImageViews, a TabLayout, a
 * titleRoot LinearLayout and a ViewPager2 beneath a LinearLayout root. Callers get an instance
 * from inflate, which passes the fresh tree to bind, or call bind directly on an existing tree.
 * bind resolves the five ids in declaration order and throws on the first one not found.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import meta.uemapp.aisport.R;

public final class HomeActivityRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final LinearLayout titleRoot;

  @NonNull
  public final ViewPager2 vp;

  private HomeActivityRankingBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TabLayout tab, @NonNull ImageView tip, @NonNull LinearLayout titleRoot,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.back = back;
    this.tab = tab;
    this.tip = tip;
    this.titleRoot = titleRoot;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params while keeping
    // root the layout's top view for bind.
    View root = inflater.inflate(R.layout.home_activity_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityRankingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      // tip must be an ImageView in this layout; findViewById casts to the variable's type, so a
      // view of another class under this id throws ClassCastException rather than yielding null.
      id = R.id.tip;
      ImageView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = rootView.findViewById(id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }

      // Reached only after all five lookups passed, so every field of the new binding is non-null.
      return new HomeActivityRankingBinding((LinearLayout) rootView, back, tab, tip, titleRoot, vp);
    }
    // Reached only through break; id still names the lookup that failed, e.g. R.id.tab when back
    // was found but tab was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
