/*
 * Gives typed access to the nine child views of the dialog_old_update layout, whose root is a
 * RelativeLayout. inflate builds the view tree and hands it to bind. bind looks up each child by
 * id and throws on the first one that is absent. The resulting object holds the views as final
 * fields, which the update dialog fills and DownloadCallback reads for its progress bar.
 */
package meta.uemapp.gfy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.aisport.R;

import meta.uemapp.gfy.view.CustomProgressBar;

/**
 * Instances come only from bind, after every lookup has succeeded, so no field of a built object
 * is null.
 */
public final class DialogOldUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView link;

  @NonNull
  public final ImageView notUpdate;

  /**
   * A custom bar whose startX, endX, progressX and progress fields DownloadCallback writes
   * directly before calling invalidate.
   */
  @NonNull
  public final CustomProgressBar progressBar;

  @NonNull
  public final LinearLayout progressLl;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView updateBackground;

  @NonNull
  public final LinearLayout updateBackgroundRoot;

  @NonNull
  public final TextView version;

  private DialogOldUpdateBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView link, @NonNull ImageView notUpdate, @NonNull CustomProgressBar progressBar,
      @NonNull LinearLayout progressLl, @NonNull TextView update,
      @NonNull TextView updateBackground, @NonNull LinearLayout updateBackgroundRoot,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.content = content;
    this.link = link;
    this.notUpdate = notUpdate;
    this.progressBar = progressBar;
    this.progressLl = progressLl;
    this.update = update;
    this.updateBackground = updateBackground;
    this.updateBackgroundRoot = updateBackgroundRoot;
    this.version = version;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOldUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOldUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the tree can be added by hand below; a given parent only
    // supplies layout parameters for the root. Passing attachToParent as true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(meta.uemapp.aisport.R.layout.dialog_old_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOldUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id in id before the lookup. A break out of this labeled block therefore
    // reports the first view not found. Lookups run in a fixed order, content, link, not_update
    // and on through version, and stop at the first miss.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.link;
      TextView link = rootView.findViewById(meta.uemapp.aisport.R.id.link);
      if (link == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.not_update;
      ImageView notUpdate = rootView.findViewById(meta.uemapp.aisport.R.id.not_update);
      if (notUpdate == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.progress_bar;
      CustomProgressBar progressBar = rootView.findViewById(meta.uemapp.aisport.R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.progress_ll;
      LinearLayout progressLl = rootView.findViewById(meta.uemapp.aisport.R.id.progress_ll);
      if (progressLl == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.update;
      TextView update = rootView.findViewById(meta.uemapp.aisport.R.id.update);
      if (update == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.update_background;
      TextView updateBackground = rootView.findViewById(meta.uemapp.aisport.R.id.update_background);
      if (updateBackground == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.update_background_root;
      LinearLayout updateBackgroundRoot = rootView.findViewById(meta.uemapp.aisport.R.id.update_background_root);
      if (updateBackgroundRoot == null) {
        break missingId;
      }

      id = meta.uemapp.aisport.R.id.version;
      TextView version = rootView.findViewById(meta.uemapp.aisport.R.id.version);
      if (version == null) {
        break missingId;
      }

      return new DialogOldUpdateBinding((RelativeLayout) rootView, content, link, notUpdate,
          progressBar, progressLl, update, updateBackground, updateBackgroundRoot, version);
    }
    // Turns the numeric id into its full resource name for the exception message, so the missing
    // view can be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
