/*
 * Draws a single RGBA image, passed in at construction, as a GLSurfaceView renderer that fits it
 * inside the view without distortion. onSurfaceCreated compiles a plain texture-copy shader,
 * uploads the image and builds the vertex and texture-coordinate buffers. onSurfaceChanged then
 * rewrites the vertex buffer to letterbox the image for the new view size. onDrawFrame clears to
 * white and draws that quad each frame. GLSurfaceView calls onSurfaceCreated before
 * onSurfaceChanged, which is why the vertex buffer already exists when it is rescaled.
 */
package com.aliyun.ai.viapi.renderer.segment;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import app.util.RegexUtils;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.GLImageHandler;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageRenderer implements GLSurfaceView.Renderer {

    /**
     * Full-screen quad in clip space, ordered bottom-left, bottom-right, top-left, top-right so
     * four vertices form a triangle strip.
     */
    public static final float[] VERTEX_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * The t coordinate is flipped against y, so the first row of the uploaded data lands at the
     * top of the quad.
     */
    public static final float[] TEXTURE_COORDS = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * -1 means no texture uploaded yet; onDrawFrame skips binding while it stays -1.
     */
    public int textureId = -1;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;

    public ByteBuffer imageData;
    public FloatBuffer textureBuffer;
    public FloatBuffer vertexBuffer;

    public GLImageHandler handler;

    public ImageRenderer(int width, int height, ByteBuffer imageData) {
        this.handler = new GLImageHandler();
        this.imageWidth = width;
        this.imageHeight = height;
        this.imageData = imageData;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Turns on blending with source alpha over one-minus-source alpha, so transparent pixels
        // show the white clear colour.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(770, 771);
        this.handler.program = OpenGLUtil.createProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
        this.handler.positionHandle = GLES20.glGetAttribLocation(this.handler.program, "position");
        this.handler.textureHandle = GLES20.glGetUniformLocation(this.handler.program, "inputImageTexture");
        this.handler.texCoordHandle = GLES20.glGetAttribLocation(this.handler.program, "inputTextureCoordinate");
        // Passes the current id, -1 on the first call, and keeps whatever id loadTexture returns.
        this.textureId = OpenGLUtil.loadTexture(imageData, imageWidth, imageHeight, textureId);
        // Four bytes per float: eight coordinates need a 32-byte direct buffer, which GL can read
        // from native memory.
        FloatBuffer floatBuffer = RegexUtils.toFloatBuffer(ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4));
        vertexBuffer = floatBuffer;
        // The position is reset to 0 after put so GL reads from the first coordinate.
        floatBuffer.put(VERTEX_COORDS).position(0);
        floatBuffer = RegexUtils.toFloatBuffer(ByteBuffer.allocateDirect(TEXTURE_COORDS.length * 4));
        textureBuffer = floatBuffer;
        floatBuffer.put(TEXTURE_COORDS).position(0);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(16640);
        GLES20.glUseProgram(this.handler.program);
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound before each call.
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.handler.positionHandle, 2, 5126, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.handler.positionHandle);
        this.textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.handler.texCoordHandle, 2, 5126, false, 0, this.textureBuffer);
        GLES20.glEnableVertexAttribArray(this.handler.texCoordHandle);
        if (this.textureId != -1) {
            // The image is bound to texture unit 0 and the sampler uniform is pointed at that same
            // unit.
            GLES20.glActiveTexture(33984);
            GLES20.glBindTexture(3553, this.textureId);
            GLES20.glUniform1i(this.handler.textureHandle, 0);
        }
        // Draws the four vertices as one triangle strip.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.handler.positionHandle);
        GLES20.glDisableVertexAttribArray(this.handler.texCoordHandle);
        GLES20.glBindTexture(3553, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        float vw = (float) this.viewWidth;
        float vh = (float) this.viewHeight;
        float iw = (float) this.imageWidth;
        float ih = (float) this.imageHeight;
        // The smaller ratio makes the whole image fit. Example: view 1080x1920, image 1000x500
        // gives min(1.08, 3.84) = 1.08, so the shown size is 1080x540.
        float scaleValue = Math.min(vw / iw, vh / ih);
        int imageShowW = Math.round(iw * scaleValue);
        int imageShowH = Math.round(ih * scaleValue);
        // In that example scaleW = 1080/1080 = 1 and scaleH = 1920/540 ≈ 3.56.
        float scaleW = ((float) this.viewWidth) / ((float) imageShowW);
        float scaleH = ((float) this.viewHeight) / ((float) imageShowH);
        float[] vpVec = new float[8];
        for(int i=0; i< VERTEX_COORDS.length; i++) {
            if(i%2==0) {
                // Dividing the clip-space coordinates shrinks the quad on the letterboxed axis. In
                // the example, y becomes ±1/3.56 ≈ ±0.28 while x stays ±1, giving a centred band.
                vpVec[i] = VERTEX_COORDS[i]/scaleW;
            } else {
                vpVec[i] = VERTEX_COORDS[i]/scaleH;
            }
        }
        // clear() resets the position and limit so the eight new values overwrite the full-screen
        // quad.
        this.vertexBuffer.clear();
        this.vertexBuffer.put(vpVec).position(0);
    }
}
