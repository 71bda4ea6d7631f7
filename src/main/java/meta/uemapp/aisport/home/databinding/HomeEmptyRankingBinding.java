/*
 * Binds the home_empty_ranking layout, whose LinearLayout root must contain a TextView with id
 * tip, and exposes that TextView. Instances come only from bind, reached directly or through
 * either inflate overload.
 */
package meta.uemapp.aisport.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class HomeEmptyRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the tip in the ranking activity binding, this tip is a TextView; the same id name is
   * looked up separately within each layout's own tree.
   */
  @NonNull
  public final TextView tip;

  private HomeEmptyRankingBinding(@NonNull LinearLayout rootView, @NonNull TextView tip) {
    this.rootView = rootView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeEmptyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no parent layout params are applied to the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeEmptyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_empty_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeEmptyRankingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      return new HomeEmptyRankingBinding((LinearLayout) rootView, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing tip yields this exception; a tip that is found but is not a TextView fails
    // earlier, with ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
