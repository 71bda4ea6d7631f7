/*
 * Binds the main_activity_main layout to typed fields. inflate builds the view tree through a
 * LayoutInflater and passes the root to bind. bind finds each of the eight required child views by
 * id and stores them alongside the root FrameLayout. A binding is created only when every lookup
 * succeeds, so callers can read the public fields without null checks, and any absent view makes
 * bind throw instead.
 */
package meta.uemapp.aisport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import meta.uemapp.aisport.R;

public final class MainActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowBg;

  @NonNull
  public final ImageView arrowBgRight;

  @NonNull
  public final ImageView firstArrow;

  @NonNull
  public final RelativeLayout firstMask;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final ImageView secondArrow;

  @NonNull
  public final RelativeLayout secondMask;

  @NonNull
  public final TabLayout tab;

  private MainActivityMainBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowBg,
      @NonNull ImageView arrowBgRight, @NonNull ImageView firstArrow,
      @NonNull RelativeLayout firstMask, @NonNull FrameLayout mainContainer,
      @NonNull ImageView secondArrow, @NonNull RelativeLayout secondMask,
      @NonNull TabLayout tab) {
    this.rootView = rootView;
    this.arrowBg = arrowBg;
    this.arrowBgRight = arrowBgRight;
    this.firstArrow = firstArrow;
    this.firstMask = firstMask;
    this.mainContainer = mainContainer;
    this.secondArrow = secondArrow;
    this.secondMask = secondMask;
    this.tab = tab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.main_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow_bg;
      ImageView arrowBg = rootView.findViewById(id);
      if (arrowBg == null) {
        break missingId;
      }

      id = R.id.arrow_bg_right;
      ImageView arrowBgRight = rootView.findViewById(id);
      if (arrowBgRight == null) {
        break missingId;
      }

      id = R.id.first_arrow;
      ImageView firstArrow = rootView.findViewById(id);
      if (firstArrow == null) {
        break missingId;
      }

      id = R.id.first_mask;
      RelativeLayout firstMask = rootView.findViewById(id);
      if (firstMask == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.second_arrow;
      ImageView secondArrow = rootView.findViewById(id);
      if (secondArrow == null) {
        break missingId;
      }

      id = R.id.second_mask;
      RelativeLayout secondMask = rootView.findViewById(id);
      if (secondMask == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast throws ClassCastException if
      // the given root view is not a FrameLayout.
      return new MainActivityMainBinding((FrameLayout) rootView, arrowBg, arrowBgRight,
          firstArrow, firstMask, mainContainer, secondArrow, secondMask, tab);
    }
    // Control lands here through a break, with id still holding the first id that was not found.
    // For example, a missing first_mask stops the checks before second_arrow, and first_mask's
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
