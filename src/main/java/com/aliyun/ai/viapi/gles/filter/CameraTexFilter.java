/*
 * Reuses Normal2DTexFilter with target GL_TEXTURE_EXTERNAL_OES and a samplerExternalOES fragment
 * shader, so camera SurfaceTexture frames can be drawn or copied into a 2D texture.
 */
package com.aliyun.ai.viapi.gles.filter;

import android.opengl.GLES11Ext;

/**
 * 相机（OES）纹理滤镜：把外部纹理转成2D纹理
 */
public class CameraTexFilter extends Normal2DTexFilter {
    public static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "varying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";

    public CameraTexFilter() {
        super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, FRAGMENT_SHADER_OES);
    }
}
