/*
 * View binding for the center_activity_delete layout: inflate builds it and optionally attaches it
 * to a parent, and bind resolves four required child views, including the confirm Button, and
 * wraps them with the LinearLayout root.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class CenterActivityDeleteBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView back;

  public final Button confirm;

  public final TextView nameAndPhone;

  public final TextView title;

  private CenterActivityDeleteBinding(LinearLayout rootView, ImageView back,
      Button confirm, TextView nameAndPhone, TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.confirm = confirm;
    this.nameAndPhone = nameAndPhone;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CenterActivityDeleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CenterActivityDeleteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.center_activity_delete, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterActivityDeleteBinding bind(View rootView) {
    int id;
    // Lookup order is back, confirm, name_and_phone, title, and whichever is missing first is
    // reported; for example, a layout lacking both confirm and title throws naming confirm.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.name_and_phone;
      TextView nameAndPhone = rootView.findViewById(id);
      if (nameAndPhone == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new CenterActivityDeleteBinding((LinearLayout) rootView, back, confirm, nameAndPhone,
          title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
