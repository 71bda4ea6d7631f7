/*
 * Normal card of type USER_CUSTOM_PIC that also carries a background image path, stored as given
 * and returned by the overridden getBgImagePath.
 */
package com.aliyun.ai.viapi.ui.model;

public class VBUserCustomCardModel extends VBNormalCardModel {

    public String bgImagePath;

    public VBUserCustomCardModel(int iconResId, boolean isUserAdd, String bgImagePath, String cardName, boolean isEnable, boolean isPro) {
        super(iconResId, isUserAdd, cardName, VBCardType.USER_CUSTOM_PIC, isEnable, isPro);

        this.bgImagePath = bgImagePath;
    }

    @Override
    public String getBgImagePath() {
        return bgImagePath;
    }
}
