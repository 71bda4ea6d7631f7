package com.aliyun.ai.viapi.renderer;

/**
 * sdk内部使用帧缓存实体类
 */
public class GLImageHandler {
    public int width;
    public int height;
    /**
     * Holds one framebuffer and its attached texture, sized width by height.
     */
    public int frameBufferId;
    public int textureId;
    /** The drawing program and its attribute and sampler locations. */
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int textureHandle;
}
