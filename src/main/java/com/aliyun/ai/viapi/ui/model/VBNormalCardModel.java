package com.aliyun.ai.viapi.ui.model;

/**
 * A picture card (bundled or the user's): an icon, and whether it can be chosen (isEnable) or
 * needs the paid tier (isPro).
 */
public class VBNormalCardModel extends VBIconCardModel {
    public boolean isEnable;
    public boolean isPro;

    public VBNormalCardModel(int iconResId, boolean isUserAdd, String cardName, VBCardType type, boolean isEnable,
                             boolean isPro) {
        // The parent takes type before isUserAdd, unlike this constructor.
        super(iconResId, type, isUserAdd, cardName);
        this.isEnable = isEnable;
        this.isPro = isPro;
    }
}
