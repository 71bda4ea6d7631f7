/*
 * Runs 2D body keypoint detection on camera frames with OpenGL ES 2.0 and draws the result back
 * onto the frame. initGl builds the GL objects on the GL thread, and initOnCreate runs
 * BodyTrackInitAction on an io thread. detectBody then handles each frame: the camera filter
 * rotates it into a new texture, readTexturePixels copies that texture into an RGBA ByteBuffer for
 * OVBodyTrack, and drawLandmarks paints each body's points, box and skeleton lines onto the same
 * texture. The normal filter then turns the result back for display. releaseGl frees the GL
 * objects, and the ones made lazily are built again on the next frame.
 */
package com.aliyun.ai.viapi.renderer.track;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.render.init.BodyTrackInitAction;
import app.util.RegexUtils;

import com.aliyun.ai.viapi.OVBodyTrack;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.core.data.OVDataType;
import com.aliyun.ai.viapi.core.data.OVImageFormat;
import com.aliyun.ai.viapi.gles.base.NormalCoord;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.LineTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.gles.filter.PointTexFilter;
import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.TextureSize;
import com.aliyun.ai.viapi.result.OVBodyTrackInfo;
import com.aliyun.ai.viapi.result.OVPoint3f;
import com.aliyun.ai.viapi.result.OVRect4f;
import com.aliyun.ai.viapi.ui.fragment.BodyTrackFragment;
import com.aliyun.ai.viapi.util.TakePictureUtil;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.aliyun.ai.viapi.util.ToastUtils;
import io.reactivex.functions.Consumer;

/**
 * 2D人形关键点检测Renderer
 */
public class BodyTrackRenderer {
    //上下文
    public final Context context;
    //人形关键点检测器
    public final OVBodyTrack bodyTrack;
    //纹理滤镜
    public CameraTexFilter cameraFilter;
    //点滤镜
    public PointTexFilter pointFilter;
    /**
     * Draws the detection box and the skeleton segments; made lazily in drawLandmarks at the
     * current track size.
     */
    public LineTexFilter lineFilter;
    /**
     * Turns the annotated texture back for display at the end of detectBody; created in initGl,
     * released in releaseGl.
     */
    public Normal2DTexFilter normalFilter;
    //像素读取缓存空间
    public ByteBuffer pixelBuffer;

    public final AtomicBoolean isBusy = new AtomicBoolean(false);
    /** Set by BodyTrackInitAction once licence, handle and detect parameters succeeded. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * detectBody holds this monitor for its whole pass, so the transform matrix, the filters and
     * the detector serve one caller of that method at a time.
     */
    public final Object lock = new Object();
    /**
     * Copy program handle built in initGl and used by readTexturePixels; releaseGl deletes it but
     * leaves the old handle here until initGl runs again.
     */
    public int program;

    /**
     * Locations looked up from program in initGl; they belong to that program, so they are
     * refreshed each time initGl rebuilds it.
     */
    public int textureUniform;
    public int positionAttrib;
    public int texCoordAttrib;

    //顶点坐标
    public FloatBuffer vertexBuffer;
    //纹理坐标
    public FloatBuffer texCoordBuffer;

    /**
     * One framebuffer that drawLandmarks attaches the frame texture to, so landmarks are drawn
     * straight into that texture; null after releaseGl, so initGl must run before the next
     * drawLandmarks.
     */
    public int[] trackFramebuffers;
    /**
     * Size the point and line filters were built for; starts at 0x0, and pointFilter starts null,
     * so the first drawLandmarks always builds them.
     */
    public TextureSize filterSize;

    //纹理标识
    public int[] textures;
    /**
     * Offscreen framebuffer and its texture, used only by readTexturePixels; they are created
     * together and released together.
     */
    public int[] framebuffers;
    /**
     * Size of the storage in textures[0]; any change of frame size reallocates both read objects.
     */
    public TextureSize readSize;
    //帧数据转变矩阵
    public volatile float[] transformMatrix = new float[16];

    /**
     * No GL call is made here, so the renderer can be built off the GL thread; GL objects come
     * from initGl and from the read and draw methods.
     */
    public BodyTrackRenderer(Context context) {
        new AtomicBoolean(false);
        Object sync = TakePictureUtil.LOCK;
        this.context = context;
        //初始化检测器
        this.bodyTrack = new OVBodyTrack();
        // 0x0 differs from any real frame size, which makes the first draw and read create their
        // filters and buffers.
        filterSize = new TextureSize(0, 0);
        readSize = new TextureSize(0, 0);
    }

    /**
     * Pass-through shaders: the vertex stage forwards position and texture coordinate, and the
     * fragment stage samples sTexture unchanged, so drawing a full quad copies a texture 1:1.
     */
    public static final String COPY_VERTEX_SHADER = "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTextureCoord = (aTextureCoord).xy;\n}\n";
    public static final String COPY_FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";

    /**
     * Builds the copy program that readTexturePixels uses, the filters and the landmark
     * framebuffer; on the GL thread, after each new GL context.
     */
    public void initGl() {
        program = OpenGLUtil.createProgram(COPY_VERTEX_SHADER, COPY_FRAGMENT_SHADER);
        positionAttrib = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordAttrib = GLES20.glGetAttribLocation(program, "aTextureCoord");
        textureUniform = GLES20.glGetUniformLocation(program, "sTexture");
        // Only the camera and normal filters are made here; the point and line filters depend on
        // the frame size and are made in drawLandmarks.
        cameraFilter = new CameraTexFilter();
        normalFilter = new Normal2DTexFilter();
        trackFramebuffers = new int[1];
        GLES20.glGenFramebuffers(1, trackFramebuffers, 0);
    }

    /**
     * Frees what initGl and the first reads and draws made; they are built again after initGl.
     */
    public void releaseGl() {
        // Each lazily made object is checked for null, so releaseGl still works when no frame was
        // read or drawn yet.
        if (trackFramebuffers != null) {
            GLES20.glDeleteFramebuffers(1, trackFramebuffers, 0);
            trackFramebuffers = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            OpenGLUtil.deleteTextures(textures);
            framebuffers = null;
            textures = null;
        }
        // initGl creates both filters together, so a non-null camera filter means the normal
        // filter exists too.
        if (cameraFilter != null) {
            cameraFilter.release();
            normalFilter.release();
        }
        // glDeleteProgram ignores 0, so this does nothing if initGl never ran.
        GLES20.glDeleteProgram(program);
        // The point and line filters are dropped rather than released; drawLandmarks sees null and
        // builds new ones even though filterSize still holds the old size.
        pointFilter = null;
        lineFilter = null;
    }

    /**
     * Runs BodyTrackInitAction on an io thread; an exception is shown by InitErrorConsumer.
     */
    public void initOnCreate(int detectMode) {
        // Completable.complete() finishes at once, so its only job is to run the action on an io
        // thread; this call returns before detection is ready, and the error consumer receives any
        // exception the action throws.
        Completable.complete().subscribeOn(Schedulers.io()).subscribe(new BodyTrackInitAction(this, detectMode), new InitErrorConsumer(this));
    }

    /**
     * 检测人形类型
     */
    public int detectMode;
    /**
     * 帧计数器
     */
    public int frameCount = 0;

    /**
     * 绘制人形关键点
     *
     * @param context       上下文
     * @param trackObject   检测到的人形
     * @param trackTexture  纹理
     * @param trackWidth    尺寸
     * @param trackHeight   尺寸
     */
    public final void drawLandmarks(Context context, final OVBodyTrackInfo.TrackObject trackObject, int trackTexture,int trackWidth, int trackHeight) {
        // filterSize is changed in place, so the stored size follows the filters last built.
        TextureSize noZoomSize = filterSize;
        //若屏幕尺寸与渲染尺寸不一致，则重新创建点、线滤镜
        if (noZoomSize.width != trackWidth || noZoomSize.height != trackHeight) {
            pointFilter = new PointTexFilter(null, trackWidth, trackHeight);
            lineFilter = new LineTexFilter(null, trackWidth, trackHeight);
            noZoomSize.width = trackWidth;
            noZoomSize.height = trackHeight;
        }
        //若线滤镜未创建，则初始化
        if (lineFilter == null) {
            lineFilter = new LineTexFilter(null, trackWidth, trackHeight);
            noZoomSize.width = trackWidth;
            noZoomSize.height = trackHeight;
        }
        //若点滤镜未创建，则重新初始化
        if (pointFilter == null) {
            pointFilter = new PointTexFilter(null, trackWidth, trackHeight);
            noZoomSize.width = trackWidth;
            noZoomSize.height = trackHeight;
        }
        //绑定帧缓冲
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, trackFramebuffers[0]);
        // trackFramebuffers[0] must exist, so initGl has to run first; in detectBody the attached
        // texture is the camera filter output, so every later draw lands on that frame.
        OpenGLUtil.checkGlError("glBindFramebuffer");
        //通过关联的2D纹理来附加纹理image到当前绑定的FB
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D,trackTexture,0);
        OpenGLUtil.checkGlError("glFramebufferTexture2D");
        //将显示区域设置为一个矩形区域
        GLES20.glViewport(0,0,trackWidth,trackHeight);
        //绘制人形关键点配置
        for (int k = 0; k < trackObject.getLandmarks().getCount(); k++) {
            //获取关键点
            OVPoint3f pt = trackObject.getLandmarks().getPoints()[k].getPt();
            //获取关键点分数
            float score = trackObject.getLandmarks().getPoints()[k].getInfo().getScore();
            // Each landmark becomes an 8-pixel blue dot whatever its score; scores only decide
            // which skeleton segments buildBodyLines keeps.
            pointFilter.drawPoint(pt, Color.BLUE, 8);
        }

        //绘制人形框配置
        OVRect4f rc = trackObject.getDetection().getRect();
        float left = rc.getLeft();
        float right = rc.getRight();
        float top = rc.getTop();
        float bottom = rc.getBottom();
        lineFilter.drawRect(new RectF(left,top,right,bottom),Color.RED,4f);

        //绘制人形关键点骨骼线
        lineFilter.drawLines(buildBodyLines(trackObject.getLandmarks().getPoints()),Color.BLUE,4f);
        // Restores the default framebuffer so later passes don't draw into the frame texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * 读取纹理像素
     *
     * @param trackTexture 纹理
     * @param trackWidth   尺寸
     * @param trackHeight  尺寸
     * @return 像素
     */
    public final ByteBuffer readTexturePixels(int trackTexture,int trackWidth,int trackHeight) {
        // The buffer grows only when a frame needs more bytes than it holds; e.g. 720x1280 RGBA
        // needs 720*1280*4 = 3,686,400 bytes, and a later smaller frame reuses the larger buffer.
        if (pixelBuffer == null || trackWidth * trackHeight * 4 > pixelBuffer.limit()) {
            this.pixelBuffer = RegexUtils.createPixelBuffer(trackWidth, trackHeight, 4);
        }

        boolean updateBuffer = false;
        // A size change deletes the old texture and framebuffer, because the texture storage was
        // allocated at the old size.
        if (readSize.width != trackWidth || readSize.height != trackHeight) {
            readSize.width = trackWidth;
            readSize.height = trackHeight;
            updateBuffer = true;
            if (textures != null) {
                GLES20.glDeleteTextures(1, textures, 0);
                textures = null;
            }
            if (framebuffers != null) {
                GLES20.glDeleteFramebuffers(1, framebuffers, 0);
                framebuffers = null;
            }

        }

        // Also covers the state after releaseGl, which nulls both arrays while readSize still
        // holds the last size.
        if (framebuffers == null || textures == null) {
            updateBuffer = true;
        }
        //创建纹理、帧缓冲
        if (updateBuffer) {
            framebuffers = new int[1];
            textures = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            GLES20.glGenTextures(1, textures, 0);
            for (int i = 0; i < 1; i++) {
                int texture = textures[i];
                int framebuffer = framebuffers[i];
                //绑定纹理
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                //分配大小
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, trackWidth, trackHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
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

        // The coordinate buffers are filled once and kept; they are direct buffers because GL
        // reads them from native memory at draw time.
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
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, trackTexture);

        // Points sTexture at texture unit 0, where trackTexture was just bound.
        GLES20.glUniform1i(textureUniform, 0);

        //绑定帧缓冲
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        //将显示区域设置为一个矩形区域
        GLES20.glViewport(0, 0, trackWidth, trackHeight);
        //利用顶点和纹理坐标进行绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLES20.glDisableVertexAttribArray(positionAttrib);
        GLES20.glDisableVertexAttribArray(texCoordAttrib);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

        // Reattaches the copy texture to framebuffers[0], which is still bound, so glReadPixels
        // reads the frame just copied.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textures[0], 0);
        //读取像素
        pixelBuffer.position(0);
        // glReadPixels writes from the buffer position, reset to 0 above, bottom row first; the
        // returned buffer is the shared field and is overwritten by the next call.
        GLES20.glReadPixels(0, 0, trackWidth, trackHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                pixelBuffer);

        //将显示区域设置为一个矩形区域
        GLES20.glViewport(0, 0, trackWidth, trackHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(0);

        return pixelBuffer;
    }

    /**
     * 检测人形关键点
     *
     * @param textureId  纹理
     * @param imageWidth 尺寸
     * @param imageHeight 尺寸
     * @return  纹理
     */
    public final int detectBody(int textureId, int imageWidth,int imageHeight, int faceCamera) {

        // Device rotation in degrees, read before taking the lock; it sets how far the frame is
        // turned before detection.
        int angle = R$style.getDeviceRotation().angle;
        //尺寸获取
        int trackWidth;
        int trackHeight;
        synchronized (lock) {
            //检测结果
            OVBodyTrackInfo trackInfo = new OVBodyTrackInfo();
            int degree;
            // Example, front camera, STANDING, angle 0: degree = 270, and the matrix rotates by
            // -270 and is then flipped with (true, false); LAY adds 90, so angle 0 gives (270+90)
            // % 360 = 0. Any other detect mode leaves degree at 0.
            if (faceCamera == 1) {
                Matrix.setIdentityM(transformMatrix, 0);
                degree = 0;
                if (detectMode == BodyTrackFragment.DetectMode.STANDING.id) {
                    degree = (270 - angle) % 360;
                } else if (detectMode == BodyTrackFragment.DetectMode.LAY.id) {
                    degree = (270 - angle+90) % 360;
                }
                OpenGLUtil.rotate(transformMatrix, -degree);
                OpenGLUtil.flip(transformMatrix,true,false);
            } else {
                // Example, back camera, STANDING, angle 90: degree = (90+90) % 360 = 180, rotated
                // by +180 with no flip.
                Matrix.setIdentityM(transformMatrix, 0);
                degree = 0;
                if (detectMode == BodyTrackFragment.DetectMode.STANDING.id) {
                    degree = (90 + angle) % 360;
                } else if (detectMode == BodyTrackFragment.DetectMode.LAY.id) {
                    degree = (90 + angle + 90) % 360;
                }
                OpenGLUtil.rotate(transformMatrix, degree);
            }

            // A quarter turn swaps the sides: with degree 270 a 1280x720 frame gives a 720x1280
            // track size, while 0 or 180 keep it.
            if (degree % 180 == 90) {
                trackWidth = imageHeight;
                trackHeight = imageWidth;
            } else {
                trackWidth = imageWidth;
                trackHeight = imageHeight;
            }

            // From here textureId names the rotated texture, which detection, drawing and the
            // final pass all use.
            textureId = cameraFilter.drawFrame(textureId, trackWidth,trackHeight,OpenGLUtil.IDENTITY_MATRIX,transformMatrix);

            ByteBuffer buffer = readTexturePixels( textureId,trackWidth,trackHeight);
            // The row stride is trackWidth*4 bytes, one byte per RGBA channel; e.g. a width of 720
            // gives 2880.
            bodyTrack.startBodyTrack(buffer, OVImageFormat.OV_IMG_FMT_RGBA.formatType, OVDataType.OV_UINT8.intType,trackWidth,trackHeight,trackWidth*4,0,trackInfo);

            frameCount++;
            // Null entries are skipped; each remaining body is drawn onto the same texture in
            // turn.
            if (trackInfo.getObjects() != null) {
                for (int i = 0; i < trackInfo.getObjects().length; i++) {
                    final OVBodyTrackInfo.TrackObject trackObject = trackInfo.getObjects()[i];
                    if (trackObject == null) continue;
                    //绘制人形关键点
                    drawLandmarks(null, trackObject, textureId,trackWidth,trackHeight);
                }
            }


            // The matrix is rebuilt for the output pass with the same degree; the front camera
            // repeats the input transform, while the back camera rotates by -degree instead of
            // +degree.
            if (faceCamera == 1) {
                Matrix.setIdentityM(transformMatrix, 0);
                if (detectMode == BodyTrackFragment.DetectMode.STANDING.id) {
                    degree = (270 - angle) % 360;
                } else if (detectMode == BodyTrackFragment.DetectMode.LAY.id) {
                    degree = (270 - angle+90) % 360;
                }
                OpenGLUtil.rotate(transformMatrix, -degree);
                OpenGLUtil.flip(transformMatrix,true,false);
            } else {
                Matrix.setIdentityM(transformMatrix, 0);
                if (detectMode == BodyTrackFragment.DetectMode.STANDING.id) {
                    degree = (90 + angle) % 360;
                } else if (detectMode == BodyTrackFragment.DetectMode.LAY.id) {
                    degree = (90 + angle + 90) % 360;
                }
                OpenGLUtil.rotate(transformMatrix, -degree);
            }
            // Returns the texture produced by the normal filter, not the input id, so callers must
            // use the returned id.
            return normalFilter.drawFrame(textureId,trackWidth,trackHeight,OpenGLUtil.IDENTITY_MATRIX,transformMatrix);
        }
    }

    /**
     * 构造人形骨骼线定义
     *
     * @param bodyPoints 关键点
     * @return 坐标点
     */
    static PointF[] buildBodyLines(OVBodyTrackInfo.BodyPoint[] bodyPoints) {
        // Indices come in pairs, each a segment from a start point to an end point, 15 pairs in
        // all; the largest index is 14, so a non-empty array must hold at least 15 points.
        List<PointF> lineArray = new ArrayList<>();
        int[] indices = {4, 3, 3, 2, 2, 1, 1, 0, 1, 5, 5, 6, 6, 7, 0, 1, 1, 14, 14, 8, 8, 9, 9, 10, 14, 11, 11, 12, 12,
                13};
        // An empty array skips the loop and yields an empty result.
        for (int i = 0; bodyPoints.length > 0 && i < indices.length / 2; i++) {
            OVBodyTrackInfo.BodyPoint startBodyPoint = bodyPoints[indices[i * 2]];
            OVBodyTrackInfo.BodyPoint endBodyPoint = bodyPoints[indices[i * 2 + 1]];
            // A segment is kept only when both ends have a positive score, so the result holds at
            // most 30 PointF entries.
            if (startBodyPoint.getInfo().getScore() > 0 && endBodyPoint.getInfo().getScore() > 0) {
                //目标跟踪内部的 BodyPoint 含有 Point
                lineArray.add(new PointF(startBodyPoint.getPt().getX(), startBodyPoint.getPt().getY()));
                lineArray.add(new PointF(endBodyPoint.getPt().getX(), endBodyPoint.getPt().getY()));
            }
        }
        return lineArray.toArray(new PointF[0]);
    }

    /**
     * Error side of initOnCreate's subscription; it keeps the renderer only to reach its context
     * for the toast.
     */
    public static class InitErrorConsumer implements Consumer<Throwable> {
        public final BodyTrackRenderer renderer;

        public InitErrorConsumer(BodyTrackRenderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public void accept(Throwable e) throws Exception {
            // initOnCreate adds no observeOn, so this runs on the io thread where the error was
            // raised.
            ToastUtils.show(this.renderer.context, RegexUtils.newStringBuilder("initDetect exception :").append(e.toString()).toString());
        }
    }
}
