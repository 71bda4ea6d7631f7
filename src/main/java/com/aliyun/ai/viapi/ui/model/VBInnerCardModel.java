/*
 * Normal card preset to type INNER_PIC; icon, name, enabled and pro flags pass straight through.
 */
package com.aliyun.ai.viapi.ui.model;

public class VBInnerCardModel extends VBNormalCardModel {

    public VBInnerCardModel(int iconResId, boolean isUserAdd, String cardName, boolean isEnable,
                            boolean isPro) {
        super(iconResId, isUserAdd, cardName, VBCardType.INNER_PIC, isEnable, isPro);
    }
}
