/*
 * Holds one fixed array of two int ids as attrIds.
 */
package com.aliyun.ai.viapi;

public final class R$styleable {
    public static final int[] attrIds = new int[]{2130968668, 2130969464};
}
