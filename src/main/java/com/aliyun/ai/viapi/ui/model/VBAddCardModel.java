/*
 * Icon card of type ADD_MENU, named by that enum constant's card name.
 */
package com.aliyun.ai.viapi.ui.model;

public class VBAddCardModel extends VBIconCardModel {

    public VBAddCardModel(int iconResId, boolean isUserAdd) {
        super(iconResId, VBCardType.ADD_MENU, isUserAdd, VBCardType.ADD_MENU.getCardName());
    }
}
