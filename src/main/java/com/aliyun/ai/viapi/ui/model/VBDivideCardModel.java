/*
 * Dividing-line item with no icon, never user-added, named "dividing_line".
 */
package com.aliyun.ai.viapi.ui.model;

public class VBDivideCardModel extends BaseVBItem {

    public VBDivideCardModel() {
        super(VBCardType.DIVIDING_LINE, false, "dividing_line");
    }
}
