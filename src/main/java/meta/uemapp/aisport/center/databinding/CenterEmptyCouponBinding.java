/*
 * View binding for the center_empty_coupon layout, which has no child views to bind: inflate
 * builds and optionally attaches the root, and bind wraps it as a LinearLayout.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class CenterEmptyCouponBinding implements ViewBinding {
  private final LinearLayout rootView;

  private CenterEmptyCouponBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CenterEmptyCouponBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CenterEmptyCouponBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.center_empty_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterEmptyCouponBinding bind(View rootView) {
    // With no child lookups, the only checks are this null test and the LinearLayout cast below,
    // which throws ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CenterEmptyCouponBinding((LinearLayout) rootView);
  }
}
