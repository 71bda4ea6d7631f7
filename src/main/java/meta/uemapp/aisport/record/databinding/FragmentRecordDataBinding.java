/*
 * Binds fragment_record_data: a LinearLayout root holding a required TabLayout tab and a required
 * ViewPager2 vp. The inflate methods produce the root and delegate to bind. bind finds the two
 * children by ID and builds the binding, or throws naming the first one missing.
 */
package meta.uemapp.aisport.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

/** View binding of fragment_record_data, written from its users (the views they look up, with their types). */
public final class FragmentRecordDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 vp;

  private FragmentRecordDataBinding(@NonNull LinearLayout rootView, TabLayout tab, ViewPager2 vp) {
    this.rootView = rootView;
    this.tab = tab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached view: there is no parent, and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tab is checked before vp, so when both are absent the message names tab only.
      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }
      id = R.id.vp;
      ViewPager2 vp = rootView.findViewById(id);
      if (vp == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; binding a root of another type throws
      // ClassCastException.
      return new FragmentRecordDataBinding((LinearLayout) rootView, tab, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
