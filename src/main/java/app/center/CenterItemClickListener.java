/*
 * Item-click listener for a BaseQuickAdapter list that keeps a final reference to the
 * CenterFragment it was created with.
 */
package app.center;

import meta.uemapp.aisport.center.fragment.CenterFragment;
import meta.uemapp.common.baseAdapter.BaseQuickAdapter;

public final class CenterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	public final CenterFragment fragment;

	// 构造函数
	public CenterItemClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}
}
