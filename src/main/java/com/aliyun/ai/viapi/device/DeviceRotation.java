/*
 * Maps four clockwise device rotations to their angles in degrees; angleForIndex looks one up by
 * ordinal.
 */
package com.aliyun.ai.viapi.device;

/**
 * 设备顺时针旋转角度
 */
public enum DeviceRotation {
    CLOCKWISE_ROTATION_0(0),
    CLOCKWISE_ROTATION_90(90),
    CLOCKWISE_ROTATION_180(180),
    CLOCKWISE_ROTATION_270(270);

    public final int angle;

    DeviceRotation(int angle) {
        this.angle = angle;
    }

    /**
     * Index 0..3 gives 0, 90, 180 or 270; any other index gives null.
     */
    public static Integer angleForIndex(int index) {
        // Index equals ordinal, so 1 gives 90.
        return index >= 0 && index < values().length ? values()[index].angle : null;
    }
}
