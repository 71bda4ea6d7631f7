/*
 * View binding for the center_activity_setting layout. inflate builds the view tree and may attach
 * it to a parent. bind then resolves eight required children by ID, stores them as public final
 * fields, and keeps the LinearLayout root for getRoot. Any missing child ends binding with a
 * NullPointerException naming it.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class CenterActivitySettingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout aboutUs;

  public final LinearLayout account;

  public final LinearLayout agreement;

  public final ImageView back;

  public final TextView logout;

  public final LinearLayout privacy;

  public final TextView title;

  public final LinearLayout videoSetting;

  private CenterActivitySettingBinding(LinearLayout rootView,
      LinearLayout aboutUs, LinearLayout account,
      LinearLayout agreement, ImageView back, TextView logout,
      LinearLayout privacy, TextView title,
      LinearLayout videoSetting) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.account = account;
    this.agreement = agreement;
    this.back = back;
    this.logout = logout;
    this.privacy = privacy;
    this.title = title;
    this.videoSetting = videoSetting;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CenterActivitySettingBinding inflate(LayoutInflater inflater) {
    // Convenience form with no parent and no attachment; the caller adds the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  public static CenterActivitySettingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.center_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterActivitySettingBinding bind(View rootView) {
    int id;
    // The eight lookups run in a fixed order, and each reassigns id before searching, so after a
    // break id holds the ID that was not found; with about_us present but account missing, the
    // message names account.
    missingId: {
      id = R.id.about_us;
      LinearLayout aboutUs = rootView.findViewById(id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account;
      LinearLayout account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.agreement;
      LinearLayout agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayout privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_setting;
      LinearLayout videoSetting = rootView.findViewById(id);
      if (videoSetting == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a LinearLayout makes the cast
      // throw ClassCastException.
      return new CenterActivitySettingBinding((LinearLayout) rootView, aboutUs, account, agreement,
          back, logout, privacy, title, videoSetting);
    }
    // Every break lands here; getResourceName converts the ID to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
