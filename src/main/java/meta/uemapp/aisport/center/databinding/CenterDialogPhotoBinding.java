/*
 * View binding for the center_dialog_photo layout: inflate builds the views and optionally
 * attaches them to a parent, and bind finds three required TextViews and wraps them with the
 * LinearLayout root.
 */
package meta.uemapp.aisport.center.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

public final class CenterDialogPhotoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView albumUpload;

  public final TextView cameraUpload;

  public final TextView cancel;

  private CenterDialogPhotoBinding(LinearLayout rootView,
      TextView albumUpload, TextView cameraUpload, TextView cancel) {
    this.rootView = rootView;
    this.albumUpload = albumUpload;
    this.cameraUpload = cameraUpload;
    this.cancel = cancel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CenterDialogPhotoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CenterDialogPhotoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the result is this layout's root; the addView below
    // attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.center_dialog_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterDialogPhotoBinding bind(View rootView) {
    int id;
    // album_upload, camera_upload and cancel are checked in that order; the first null one breaks
    // out and id carries its ID to the error, so a layout missing only cancel reports cancel.
    missingId: {
      id = R.id.album_upload;
      TextView albumUpload = rootView.findViewById(id);
      if (albumUpload == null) {
        break missingId;
      }

      id = R.id.camera_upload;
      TextView cameraUpload = rootView.findViewById(id);
      if (cameraUpload == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      return new CenterDialogPhotoBinding((LinearLayout) rootView, albumUpload, cameraUpload,
          cancel);
    }
    // Only runs after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
