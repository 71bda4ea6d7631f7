/*
 * Binds fragment_record, whose RelativeLayout root must hold ten views by ID: calendar,
 * container_data, empty_root, rv, rv_title, scroll_view, swipe, tab_ll, title_root and total.
 * inflate builds the view tree and hands it to bind. bind resolves every ID in a fixed order and
 * builds the binding only when all ten are found. The binding keeps direct references, so callers
 * reach the views without further lookups.
 */
package meta.uemapp.aisport.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

/** View binding of fragment_record, written from its users (the views they look up, with their types). */
public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView calendar;

  @NonNull
  public final FrameLayout containerData;

  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView rvTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final LinearLayout tabLl;

  @NonNull
  public final LinearLayout titleRoot;

  @NonNull
  public final TextView total;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null once
   * built.
   */
  private FragmentRecordBinding(@NonNull RelativeLayout rootView, TextView calendar, FrameLayout containerData, LinearLayout emptyRoot, RecyclerView rv, TextView rvTitle, NestedScrollView scrollView, SwipeRefreshLayout swipe, LinearLayout tabLl, LinearLayout titleRoot, TextView total) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.containerData = containerData;
    this.emptyRoot = emptyRoot;
    this.rv = rv;
    this.rvTitle = rvTitle;
    this.scrollView = scrollView;
    this.swipe = swipe;
    this.tabLl = tabLl;
    this.titleRoot = titleRoot;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is requested; the root is added by
    // hand below, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that the code after the block still knows which
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if calendar is
      // found but container_data is not, the exception names container_data and the later IDs are
      // never checked.
      id = R.id.calendar;
      TextView calendar = rootView.findViewById(id);
      if (calendar == null) {
        break missingId;
      }
      id = R.id.container_data;
      FrameLayout containerData = rootView.findViewById(id);
      if (containerData == null) {
        break missingId;
      }
      id = R.id.empty_root;
      LinearLayout emptyRoot = rootView.findViewById(id);
      if (emptyRoot == null) {
        break missingId;
      }
      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }
      id = R.id.rv_title;
      TextView rvTitle = rootView.findViewById(id);
      if (rvTitle == null) {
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
      id = R.id.tab_ll;
      LinearLayout tabLl = rootView.findViewById(id);
      if (tabLl == null) {
        break missingId;
      }
      id = R.id.title_root;
      LinearLayout titleRoot = rootView.findViewById(id);
      if (titleRoot == null) {
        break missingId;
      }
      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }
      // The root is cast to RelativeLayout; a root of another type throws ClassCastException even
      // when all ten children exist.
      return new FragmentRecordBinding((RelativeLayout) rootView, calendar, containerData, emptyRoot, rv, rvTitle, scrollView, swipe, tabLl, titleRoot, total);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message,
    // and throws its own exception if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
