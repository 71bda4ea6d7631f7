package com.aliyun.ai.viapi.media;

/**
 * Video data format
 */
public enum VideoDataFormat {
    // 3 bytes per pixel
    RGB(0, "rgb"),
    BGR(1, "bgr"),
    // 4 bytes per pixel
    RGBA(2, "rgba"),
    BGRA(3, "bgra"),
    // YUV 4:2:0 images
    I420(10, "i420"),
    YV12(11, "yv12"),
    NV12(12, "nv12"),
    NV21(13, "nv21");

    private int typeId;
    private String typeName;

    VideoDataFormat(int id, String name) {
        this.typeId = id;
        this.typeName = name;
    }

    public int getTypeId() {
        return typeId;
    }
}
