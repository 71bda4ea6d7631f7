/*
 * Click handler that opens the Notice page of the personal center, passing the held CenterFragment
 * and the page address to RegexUtils.navigateToWeb.
 */
package app.center;

import android.view.View;

import meta.uemapp.aisport.center.fragment.CenterFragment;
import app.util.RegexUtils;

public final class NoticeClickListener implements View.OnClickListener {
	/**
	 * Final, so each click uses the construction-time fragment.
	 */
	public final CenterFragment fragment;

	// 构造函数
	public NoticeClickListener(CenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CenterFragment instance = this.fragment;
		int defaultPage = CenterFragment.DEFAULT_PAGE;
		String url = "https://app.portal.example/MyCenter2/Notice";
		RegexUtils.navigateToWeb(instance, "this$0", url);
	}
}
