/*
 * Keeps an OVFaceTrack detector and the OpenGL ES 2.0 state used to draw face results onto a
 * preview texture and to copy a texture into an RGBA ByteBuffer. drawFaceLandmarks attaches the
 * texture to framebuffers[0] and paints face boxes, face points, extra feature points and eyeball
 * points, using point and line filters made lazily at the frame size. readTexturePixels draws the
 * texture through the copy program into its own texture and framebuffer, then reads it back into
 * pixelBuffer, which is reused across calls. InitErrorConsumer turns an init failure into a toast.
 */
package com.aliyun.ai.viapi.renderer.track;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;

import app.util.RegexUtils;

import com.aliyun.ai.viapi.OVFaceTrack;
import com.aliyun.ai.viapi.gles.base.NormalCoord;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.LineTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.filter.PointTex2DFilter;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.result.OVFaceTrackInfo;
import com.aliyun.ai.viapi.result.OVPoint2f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.aliyun.ai.viapi.util.Logs;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import com.aliyun.ai.viapi.util.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * 2D人脸关键点检测Renderer
 */
public class FaceTrackRenderer {
    public static final String TAG = FaceTrackRenderer.class.getSimpleName();
    //上下文
    public final Context context;
    //人脸关键点检测器
    public final OVFaceTrack faceTrack;
    //纹理滤镜
    public CameraTexFilter cameraFilter;
    //点滤镜
    public PointTex2DFilter pointFilter;
    public LineTexFilter lineFilter;
    public Normal2DTexFilter normalFilter;
    //像素读取缓存空间
    public ByteBuffer pixelBuffer;

    public final AtomicBoolean isBusy = new AtomicBoolean(false);
    /** Set by FaceTrackInitAction once the licence and models are loaded. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /** Time of the last startFaceTrack call, in ms. */
    public long algorithmTime;
    public final Object lock = new Object();
    /**
     * The copy program handle and the locations below are what readTexturePixels draws with; they
     * must be set before the first read.
     */
    public int program;
    public int textureUniform;
    public int positionAttrib;
    public int texCoordAttrib;

    /**
     * Result object made once in the constructor; drawFaceLandmarks reads its parameter of the
     * same name, not this field.
     */
    public OVFaceTrackInfo trackInfo;

    //顶点坐标
    public FloatBuffer vertexBuffer;
    //纹理坐标
    public FloatBuffer texCoordBuffer;

    /**
     * Landmark target: drawFaceLandmarks uses its first entry, so it must exist before that call.
     * Reads use readFramebuffers instead, so drawing and reading never reattach each other's
     * targets.
     */
    public int[] framebuffers;
    /**
     * Size the point and line filters were built for; 0x0 at first, so the first draw builds them.
     */
    public TextureSize filterSize;
    public long timestamp;
    public TextureSize readSize;
    /**
     * Framebuffer owned by readTexturePixels, paired with textures and rebuilt with it when the
     * size changes.
     */
    public int[] readFramebuffers;
    //纹理标识
    public int[] textures;
    //帧数据转变矩阵
    public volatile float[] transformMatrix = new float[16];

    public FaceTrackRenderer(Context context) {
        new AtomicBoolean(false);
        trackInfo = new OVFaceTrackInfo();
        this.context = context;
        //初始化检测器
        this.faceTrack = new OVFaceTrack();
        // 0x0 differs from any real frame, so the first draw and read create their filters and
        // buffers.
        filterSize = new TextureSize(0, 0);
        readSize = new TextureSize(0, 0);
        Logs.info(TAG, "create FaceTrackRenderer");
    }

    /**
     * 绘制人脸2D关键点
     * @param previewTexture    纹理
     * @param imageWidth        宽度
     * @param imageHeight       高度
     */
    public void drawFaceLandmarks(OVFaceTrackInfo trackInfo,int previewTexture, int imageWidth, int imageHeight) {
        // filterSize is updated in place so it follows the last filters built; the filters here
        // receive the context.
        TextureSize noZoomSize = filterSize;
        //若屏幕尺寸与渲染尺寸不一致，则重新创建点、线滤镜
        if (noZoomSize.width != imageWidth || noZoomSize.height != imageHeight) {
            pointFilter = new PointTex2DFilter(context, imageWidth, imageHeight);
            lineFilter = new LineTexFilter(context, imageWidth, imageHeight);
            noZoomSize.width = imageWidth;
            noZoomSize.height = imageHeight;
        }
        //若线滤镜未创建，则初始化
        if (lineFilter == null) {
            lineFilter = new LineTexFilter(context, imageWidth, imageHeight);
            noZoomSize.width = imageWidth;
            noZoomSize.height = imageHeight;
        }
        //若点滤镜未创建，则重新初始化
        if (pointFilter == null) {
            pointFilter = new PointTex2DFilter(context, imageWidth, imageHeight);
            noZoomSize.width = imageWidth;
            noZoomSize.height = imageHeight;
        }
        //绑定帧缓冲
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        //通过关联的2D纹理来附加纹理image到当前绑定的FB
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D,previewTexture,0);
        //将显示区域设置为一个矩形区域
        GLES20.glViewport(0,0,imageWidth,imageHeight);
        //绘制人脸
        if (trackInfo.getFace106s() != null) {
            // getFace106s may be null and is checked; each face then gets a red box with a line
            // width of 4 and a red dot of size 4 for every point.
            for (int i = 0; i < trackInfo.getFace106s().length; i++) {
                final OVFaceTrackInfo.Face106 face = trackInfo.getFace106s()[i];
                //绘制人脸框
                OVRect4f rc = face.getRect();
                float left = rc.getLeft();
                float right = rc.getRight();
                float top = rc.getTop();
                float bottom = rc.getBottom();
                lineFilter.drawRect(new RectF(left,top,right,bottom),Color.RED,4f);

                //绘制人脸关键点
                for (OVPoint2f pt : face.getPoints_array()) {
                    pointFilter.drawPoint(pt, Color.RED, 4);
                }
            }
        }
        //绘制遮挡
        if (trackInfo.getExtras() != null) {
            // Each ExtraInfo must have non-null lip, eye and eyebrow lists, since they are
            // iterated without checks; lips and eyes use rgb(200,0,0) and brows rgb(220,0,0).
            for (OVFaceTrackInfo.ExtraInfo info : trackInfo.getExtras()) {
                //绘制嘴唇关键点
                for (OVPoint2f pt : info.getLips()) {
                    pointFilter.drawPoint(pt, Color.rgb(200, 0, 0), 3.0f);
                }
                //绘制左眼关键点
                for (OVPoint2f pt : info.getEye_left()) {
                    pointFilter.drawPoint(pt, Color.rgb(200, 0, 0), 3.0f);
                }
                //绘制右眼关键点
                for (OVPoint2f pt : info.getEye_right()) {
                    pointFilter.drawPoint(pt, Color.rgb(200, 0, 0), 3.0f);
                }
                //绘制左眉毛关键点
                for (OVPoint2f pt : info.getEyebrow_left()) {
                    pointFilter.drawPoint(pt, Color.rgb(220, 0, 0), 3.0f);
                }
                //绘制右眉毛关键点
                for (OVPoint2f pt : info.getEyebrow_right()) {
                    pointFilter.drawPoint(pt, Color.rgb(220, 0, 0), 3.0f);
                }
            }
        }
        //绘制眼球
        if (trackInfo.getEyeball() != null) {
            // An eye is drawn only when its score is above 0: its contour points plus its center,
            // all in #FFB400 at size 3.
            for (OVFaceTrackInfo.EyeballInfo info : trackInfo.getEyeball()) {
                //绘制左眼
                if (info.getLeft_eyeball_score() > 0) {
                    for (OVPoint2f pt : info.getLeft_eyeball_contour()) {
                        pointFilter.drawPoint(pt, Color.parseColor("#FFB400"), 3.0f);
                    }
                    OVPoint2f leftEyeball = info.getLeft_eyeball_center();
                    pointFilter.drawPoint(leftEyeball, Color.parseColor("#FFB400"), 3.0f);
                }

                //绘制右眼
                if (info.getRight_eyeball_score() > 0) {
                    for (OVPoint2f pt : info.getRight_eyeball_contour()) {
                        pointFilter.drawPoint(pt, Color.parseColor("#FFB400"), 3.0f);
                    }
                    OVPoint2f rightEyeball = info.getRight_eyeball_center();
                    pointFilter.drawPoint(rightEyeball, Color.parseColor("#FFB400"), 3.0f);
                }
            }
        }
        // Restores the default framebuffer so later passes don't draw onto the preview texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * 读取纹理像素值
     * @param previewTexture 纹理
     * @param imageWidth     尺寸
     * @param imageHeight    尺寸
     * @return  像素数组
     */
    public ByteBuffer readTexturePixels(int previewTexture,int imageWidth,int imageHeight) {
        // The buffer grows only when it is too small; e.g. 640x480 RGBA needs 640*480*4 =
        // 1,228,800 bytes, and smaller frames reuse it.
        if (pixelBuffer == null || imageWidth * imageHeight * 4 > pixelBuffer.limit()) {
            this.pixelBuffer = RegexUtils.createPixelBuffer(imageWidth, imageHeight, 4);
        }

        boolean updateBuffer = false;
        // A new size deletes the old texture and framebuffer, whose storage was sized for the old
        // frame.
        if (readSize.width != imageWidth || readSize.height != imageHeight) {
            readSize.width = imageWidth;
            readSize.height = imageHeight;
            updateBuffer = true;
            if (textures != null) {
                GLES20.glDeleteTextures(1, textures, 0);
                textures = null;
            }
            if (readFramebuffers != null) {
                GLES20.glDeleteFramebuffers(1, readFramebuffers, 0);
                readFramebuffers = null;
            }

        }

        // Rebuilds whenever either array is null, even if readSize already matches.
        if (readFramebuffers == null || textures == null) {
            updateBuffer = true;
        }
        //创建纹理、帧缓冲
        if (updateBuffer) {
            readFramebuffers = new int[1];
            textures = new int[1];
            GLES20.glGenFramebuffers(1, readFramebuffers, 0);
            GLES20.glGenTextures(1, textures, 0);
            for (int i = 0; i < 1; i++) {
                int texture = textures[i];
                int framebuffer = readFramebuffers[i];
                //绑定纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                //分配大小
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, imageWidth, imageHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                //纹理放大与缩小时的插值方式
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                //纹理在s方向的延伸方式
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                //纹理在t方向的延伸方式
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                //绑定帧缓冲
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
                //通过关联的2D纹理来附加纹理image到当前帧缓冲
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
                //解绑纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                //绑定默认帧缓冲
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }
        }

        // The coordinate buffers are filled once and kept; they are allocated direct because GL
        // reads them from native memory when drawing.
        if (vertexBuffer == null) {
            vertexBuffer = RegexUtils.toFloatBuffer(ByteBuffer.allocateDirect(NormalCoord.VERTEX_COORDS.length * 4));
            vertexBuffer.clear();
            vertexBuffer.put(NormalCoord.VERTEX_COORDS).position(0);
        }
        if (texCoordBuffer == null) {
            texCoordBuffer = RegexUtils.toFloatBuffer(ByteBuffer.allocateDirect(NormalCoord.TEXTURE_COORDS.length * 4));
            texCoordBuffer.clear();
            texCoordBuffer.put(NormalCoord.TEXTURE_COORDS).position(0);
        }
        //指定使用着色器
        GLES20.glUseProgram(program);
        //指向顶点数据
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttrib);
        //指向纹理坐标
        GLES20.glVertexAttribPointer(texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(texCoordAttrib);

        //激活第一层纹理，绑定到输入纹理上
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, previewTexture);

        // Unit 0 holds previewTexture, so sTexture samples it.
        GLES20.glUniform1i(textureUniform, 0);

        //绑定帧缓冲
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, readFramebuffers[0]);
        //将显示区域设置为一个矩形区域
        GLES20.glViewport(0, 0, imageWidth, imageHeight);
        //利用顶点和纹理坐标进行绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // readFramebuffers[0] is still bound; reattaching textures[0] keeps the read pointed at
        // the copy just drawn.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textures[0], 0);
        //读取像素
        pixelBuffer.position(0);
        // glReadPixels writes from the buffer position, reset to 0 above, bottom row first; the
        // returned buffer is the shared field and is overwritten on the next call.
        GLES20.glReadPixels(0, 0, imageWidth, imageHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                pixelBuffer);

        //将显示区域设置为一个矩形区域
        GLES20.glViewport(0, 0, imageWidth, imageHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);

        return pixelBuffer;
    }

    /**
     * Error handler for an Rx init chain; it holds the renderer only for its context, which the
     * toast needs.
     */
    public static class InitErrorConsumer implements Consumer<Throwable> {
        public final FaceTrackRenderer renderer;

        public InitErrorConsumer(FaceTrackRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void accept(Throwable e) throws Exception {
            ToastUtils.show(this.renderer.context, RegexUtils.newStringBuilder("initDetect exception :").append(e.toString()).toString());
        }
    }
}
