/*
 * Adds a drawable resource id to the base item; subclasses fix the card type and name.
 */
package com.aliyun.ai.viapi.ui.model;

public abstract class VBIconCardModel extends BaseVBItem {

    public int iconResId;

    public VBIconCardModel(int iconResId, VBCardType vbCardType, boolean isUserAdd,
                           String cardName) {
        super(vbCardType, isUserAdd, cardName);
        this.iconResId = iconResId;
    }
}
