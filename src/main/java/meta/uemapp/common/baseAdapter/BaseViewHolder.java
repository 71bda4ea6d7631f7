/*
 * RecyclerView view holder that caches child views by id and offers setters that can be chained.
 * findView searches the item view for an id only on a cache miss and stores the result. The
 * setters all go through findView and return the holder so calls can be chained.
 */
package meta.uemapp.common.baseAdapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
  public final SparseArray<View> views;

  private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
  private final LinkedHashSet<Integer> longClickViewIds = new LinkedHashSet<>();
  private final HashSet<String> viewTags = new HashSet<>();

  public BaseViewHolder(View view) {
    super(view);
    this.views = new SparseArray<View>();
  }

  public <T extends View> T findView(int id) {
    View view = views.get(id);
    // A miss triggers findViewById. A null result for an id absent from the row is stored too, but
    // the next get returns null again, so the search repeats.
    if (view == null) {
      view = itemView.findViewById(id);
      views.put(id, view);
    }
    //noinspection unchecked
    return (T) view;
  }

  public BaseViewHolder setVisible(int viewId, boolean visible) {
    View target = findView(viewId);
    // False uses GONE rather than INVISIBLE, so the hidden view also takes no layout space.
    target.setVisibility(visible ? View.VISIBLE : View.GONE);
    return this;
  }

  /** As in the rows that call it: true shows the view, false makes it GONE. */
  public BaseViewHolder setGone(int viewId, boolean visible) {
    return setVisible(viewId, visible);
  }

  public BaseViewHolder setText(int viewId, CharSequence text) {
    return setText2(viewId, text);
  }

  public BaseViewHolder setText2(int viewId, CharSequence text) {
    TextView target = findView(viewId);
    target.setText(text);
    return this;
  }
}
