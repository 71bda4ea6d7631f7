/*
 * Icon card of type NONE, named by that enum constant's card name.
 */
package com.aliyun.ai.viapi.ui.model;

public class VBNoneCardModel extends VBIconCardModel {

    public VBNoneCardModel(int iconResId, boolean isUserAdd) {
        super(iconResId, VBCardType.NONE, isUserAdd, VBCardType.NONE.getCardName());
    }
}
