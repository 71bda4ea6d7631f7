/*
 * Binds fragment_calendar, a LinearLayout root that must contain the MaterialCalendarView
 * calendar_view. The inflate overloads inflate the layout, add it to a parent when asked, and pass
 * the root to bind. bind either returns the binding or throws NullPointerException naming the
 * missing ID, so a layout edit that drops or renames calendar_view fails at bind time.
 */
package meta.uemapp.aisport.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

/** View binding of fragment_calendar, written from its users (the views they look up, with their types). */
public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView, MaterialCalendarView calendarView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are generated from the root's XML layout attributes; the
    // caller's container supplies them later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar_view;
      MaterialCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }
      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentCalendarBinding((LinearLayout) rootView, calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
