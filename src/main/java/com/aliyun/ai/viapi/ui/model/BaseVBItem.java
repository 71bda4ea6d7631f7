package com.aliyun.ai.viapi.ui.model;

/**
 * One card of the virtual-background list: its type, whether the user added it, the background it
 * stands for (a drawable name, "none", a "_video" name or, for user cards, a file) and whether it
 * is the chosen one.
 */
public abstract class BaseVBItem {
    public final VBCardType type;
    public final boolean isUserAdd;
    public String bgImageName;
    public boolean selected;

    /**
     * Type and isUserAdd are fixed at creation; the background name and the selection may change.
     */
    public BaseVBItem(VBCardType type, boolean isUserAdd, String cardName) {
        this.type = type;
        this.isUserAdd = isUserAdd;
        this.bgImageName = cardName;
    }

    public VBCardType getType() {
        return type;
    }

    public String getBgImageName() {
        return bgImageName;
    }

    /** Only user cards have a file; the others are found by name. */
    public String getBgImagePath() {
        // Subclasses for user cards return their file path.
        return null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
