/* Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner, JitPack only): the page layout and its holder. */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
