/*
 * Binds the home_item_sports layout to typed fields for its six child views, among them the gfy
 * module's CustomProgressBar. inflate creates the layout and passes the root to bind. bind looks
 * up each child in a fixed order and builds the binding only if all are found; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;
import meta.uemapp.gfy.view.CustomProgressBar;

public final class HomeItemSportsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView kcal;

  public final ImageView label;

  public final CustomProgressBar progressBar;

  public final LinearLayout sportRoot;

  public final TextView subTitle;

  public final TextView title;

  private HomeItemSportsBinding(LinearLayout rootView, TextView kcal,
      ImageView label, CustomProgressBar progressBar,
      LinearLayout sportRoot, TextView subTitle, TextView title) {
    this.rootView = rootView;
    this.kcal = kcal;
    this.label = label;
    this.progressBar = progressBar;
    this.sportRoot = sportRoot;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HomeItemSportsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeItemSportsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the item layout itself; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.home_item_sports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeItemSportsBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the throw with id set to the failed lookup; for
    // example, a layout lacking sport_root fails after kcal, label and progress_bar succeed, and
    // the message names sport_root.
    missingId: {
      id = R.id.kcal;
      TextView kcal = (TextView) rootView.findViewById(id);
      if (kcal == null) {
        break missingId;
      }

      id = R.id.label;
      ImageView label = (ImageView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CustomProgressBar progressBar = (CustomProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sport_root;
      LinearLayout sportRoot = (LinearLayout) rootView.findViewById(id);
      if (sportRoot == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) rootView.findViewById(id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast; any other root type throws
      // ClassCastException here even though every child was found.
      return new HomeItemSportsBinding((LinearLayout) rootView, kcal, label, progressBar, sportRoot,
          subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
