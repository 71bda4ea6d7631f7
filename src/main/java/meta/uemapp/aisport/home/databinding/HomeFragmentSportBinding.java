/*
 * Binds the home_fragment_sport layout, which unlike the other bindings here has a RelativeLayout
 * root, so getRoot and the cast in bind use that type. It exposes a BannerViewPager banner, a
 * RecyclerView rv, a SwipeRefreshLayout swipe, a NestedScrollView scrollView, and two
 * LinearLayouts, scrollRoot and titleRoot. bind resolves these six ids in alphabetical order of
 * their fields and constructs the binding only when all are present.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.zhpan.bannerview.BannerViewPager;

import meta.uemapp.aisport.R;

public final class HomeFragmentSportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * banner is a class from the com.zhpan.bannerview library, found by id like any other view, so
   * the layout must declare that class under this id or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout scrollRoot;

  /**
   * findViewById searches the whole subtree, so scrollRoot, scrollView and swipe can sit at any
   * depth under the root; these flat fields say nothing about how they nest.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final LinearLayout titleRoot;

  private HomeFragmentSportBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerViewPager banner, @NonNull RecyclerView rv, @NonNull LinearLayout scrollRoot,
      @NonNull NestedScrollView scrollView, @NonNull SwipeRefreshLayout swipe,
      @NonNull LinearLayout titleRoot) {
    this.rootView = rootView;
    this.banner = banner;
    this.rv = rv;
    this.scrollRoot = scrollRoot;
    this.scrollView = scrollView;
    this.swipe = swipe;
    this.titleRoot = titleRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentSportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentSportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_fragment_sport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentSportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.scroll_root;
      LinearLayout scrollRoot = rootView.findViewById(id);
      if (scrollRoot == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.title_root;
      LinearLayout titleRoot = rootView.findViewById(id);
      if (titleRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a tree whose top view is not a
      // RelativeLayout, such as a LinearLayout root from another layout.
      return new HomeFragmentSportBinding((RelativeLayout) rootView, banner, rv, scrollRoot,
          scrollView, swipe, titleRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
