/*
 * The kinds of virtual-background card, each with a fixed lowercase card name; adapters use the
 * ordinal as the RecyclerView view type.
 */
package com.aliyun.ai.viapi.ui.model;

/**
 * 虚拟背景卡片类型；卡片名也是保存的背景名
 */
public enum VBCardType {
    NONE("none"),
    ADD_MENU("add_menu"),
    DIVIDING_LINE("dividing_line"),
    INNER_PIC("inner_pic"),
    USER_CUSTOM_PIC("user_custom_pic");

    private final String cardName;

    VBCardType(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }
}
