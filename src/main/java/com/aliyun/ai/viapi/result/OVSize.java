/*
 * Immutable width/height pair with value equality and a hash that mixes both dimensions.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVSize implements KeepAll {

    private final int mWidth;

    private final int mHeight;

    public OVSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses, so any OVSize with the same width and height
        // compares equal.
        if (obj instanceof OVSize) {
            OVSize rhs = (OVSize) obj;
            return mWidth == rhs.mWidth && mHeight == rhs.mHeight;
        }
        return false;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Integer.SIZE / 2 is 16. For 1920x1080 the width 0x780 rotates to 0x07800000, and XOR with
     * 0x438 gives 0x07800438, while 1080x1920 gives 0x04380780, so swapped sizes do not collide
     * here.
     */
    @Override
    public int hashCode() {
        // rotate the width by half an int before mixing it with the height
        return mHeight ^ ((mWidth << (Integer.SIZE / 2)) | (mWidth >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return "OVSize{" +
                "mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                '}';
    }
}
