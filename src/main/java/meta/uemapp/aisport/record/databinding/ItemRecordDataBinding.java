/*
 * Binds item_record_data, a LinearLayout row with four required TextViews: count, kcal, number and
 * time. inflate creates the row, adds it to the parent only on request, and hands it to bind. bind
 * checks the four IDs in that order. It returns a binding holding direct references, or throws
 * NullPointerException for the first absent view.
 */
package meta.uemapp.aisport.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

/** View binding of item_record_data, written from its users (the views they look up, with their types). */
public final class ItemRecordDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView kcal;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView time;

  /**
   * The constructor is private, so a binding exists only after bind has found all four views.
   */
  private ItemRecordDataBinding(@NonNull LinearLayout rootView, TextView count, TextView kcal, TextView number, TextView time) {
    this.rootView = rootView;
    this.count = count;
    this.kcal = kcal;
    this.number = number;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching. When parent is given, it is still used to
    // build the row's layout params from its XML attributes.
    View root = inflater.inflate(R.layout.item_record_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each miss breaks out with id left at that view's ID. For instance, a row that has count
      // but lacks kcal reports kcal.
      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }
      id = R.id.kcal;
      TextView kcal = rootView.findViewById(id);
      if (kcal == null) {
        break missingId;
      }
      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }
      return new ItemRecordDataBinding((LinearLayout) rootView, count, kcal, number, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
