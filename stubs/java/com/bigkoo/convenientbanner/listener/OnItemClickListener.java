/* Stand-in for ConvenientBanner's OnItemClickListener (com.bigkoo:convenientbanner, JitPack only). */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
