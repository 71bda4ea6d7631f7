/*
 * GLSurfaceView whose renderer setter also switches to on-demand rendering.
 */
package com.aliyun.ai.viapi.ui.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * 基于GLSurfaceView进行的一次封装，设置渲染器时默认采用按需渲染。
 */
public class GLImageView extends GLSurfaceView {

  public GLImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setViewRenderer(Renderer renderer) {
    super.setRenderer(renderer);
    // Must follow setRenderer, which creates the GL thread; frames then draw only on requestRender
    // or surface changes.
    setRenderMode(RENDERMODE_WHEN_DIRTY);
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
  }
}
