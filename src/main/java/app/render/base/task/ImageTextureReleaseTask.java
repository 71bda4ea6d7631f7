/*
 * Frees a LocalImageForScoreGLRender's GL texture and drawer, then counts down a latch so a
 * waiting thread resumes after the cleanup.
 */
package app.render.base.task;

import android.opengl.GLES20;

import com.aliyun.ai.viapi.renderer.base.LocalImageForScoreGLRender;

import java.util.concurrent.CountDownLatch;

/**
 * 本地渲染texture释放任务
 */

public final class ImageTextureReleaseTask implements Runnable {

    public final LocalImageForScoreGLRender renderer;
    public final CountDownLatch latch;

    public ImageTextureReleaseTask(LocalImageForScoreGLRender render, CountDownLatch latch) {
        this.renderer = render;
        this.latch = latch;
    }

    @Override
    public final void run() {
        // An id of zero means no texture, and resetting the id to zero after deletion makes a
        // second run skip this block.
        if (renderer.textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{renderer.textureId}, 0);
            renderer.textureId = 0;
        }

        // 释放opengl对象
        renderer.glDrawer.release();

        latch.countDown();
    }

}
