/*
 * Binds the home_item_ranking_tab layout to its single TextView so that a ranking tab's label can
 * be set directly. inflate creates the layout and passes it to bind, which looks up the child with
 * id tv and throws a NullPointerException naming that id when it is absent.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class HomeItemRankingTabBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tv;

  private HomeItemRankingTabBinding(LinearLayout rootView, TextView tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HomeItemRankingTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeItemRankingTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the root is added by hand, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.home_item_ranking_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeItemRankingTabBinding bind(View rootView) {
    TextView tv = (TextView) rootView.findViewById(R.id.tv);
    if (tv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tv)));
    }

    return new HomeItemRankingTabBinding((LinearLayout) rootView, tv);
  }
}
