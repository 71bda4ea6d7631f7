/*
 * Shows or hides the loading, load-end and load-fail views of a load-more row through its
 * BaseViewHolder, and keeps a state number and a loading flag.
 */
package meta.uemapp.common.baseAdapter;

import meta.uemapp.aisport.R;

public final class SimpleLoadMoreView {
  public int state = 1;
  public boolean loading = false;
  public final void setLoadLoadingVisible(BaseViewHolder holder, boolean visible) {
    holder.setVisible(R.id.load_more_loading_view, visible);
  }

  public final void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
    holder.setVisible(R.id.load_more_load_end_view, visible);
  }

  public final void setLoadFailVisible(BaseViewHolder holder, boolean visible) {
    holder.setVisible(R.id.load_more_load_fail_view, visible);
  }
}
