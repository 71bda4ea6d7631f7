/*
 * Handles the back button of the filter screen, and its effect depends on FilterFragment.mode. In
 * live mode (0) it closes the performance popup and pops the fragment back stack. In picture mode
 * it sets mode back to 0, hides the picked image and save icon, and brings back the toolbar and
 * resolution spinner. It also swaps the close icon back to an arrow.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.view.View;

import meta.uemapp.aisport.R;

public class BackClickListener implements View.OnClickListener {
    public final FilterFragment fragment;

    public BackClickListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.mode == 0) {
            fragment.performancePopup.dismiss();
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            fragment.mode = 0;
            fragment.surfaceImage.setVisibility(View.GONE);
            fragment.pictureSaveIcon.setVisibility(View.GONE);
            fragment.toolbar.setVisibility(View.VISIBLE);
            fragment.resolutionSpinner.setVisibility(View.VISIBLE);
            fragment.backIcon.setImageResource(R.drawable.ic_arrow);
        }
    }
}
