/*
 * View binding for the activity_center layout: inflate creates the view tree and optionally
 * attaches it to a parent, and bind wraps the root LinearLayout together with its required
 * container FrameLayout.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class ActivityCenterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout container;

  private ActivityCenterBinding(LinearLayout rootView,
      FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCenterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCenterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is returned; attaching is done
    // separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCenterBinding bind(View rootView) {
    int id;
    // If container is absent, the labeled block is left early and id names it in the
    // NullPointerException message.
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new ActivityCenterBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
