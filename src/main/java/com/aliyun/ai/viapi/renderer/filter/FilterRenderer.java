/*
 * Holds the GL and native state for applying a filter effect to camera frames: camera and 2D
 * texture filters, a copy program with its locations, framebuffers, sizes and a 4x4 matrix array
 * shared under volatile access. Apart from creating the native OVFilter, the constructor leaves
 * the GL fields unset. setEffect is the only behaviour here: it points the native filter at an
 * effect folder and, if that fails, hands a toast task to a background executor.
 */
package com.aliyun.ai.viapi.renderer.filter;

import android.content.Context;

import app.render.filter.task.FilterEffectPathToastTask;

import com.aliyun.ai.viapi.OVFilter;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.gles.filter.CameraTexFilter;
import com.aliyun.ai.viapi.gles.filter.Normal2DTexFilter;
import com.aliyun.ai.viapi.renderer.track.BodyTrackRenderer;
import com.aliyun.ai.viapi.util.Logs;
import com.aliyun.ai.viapi.util.TakePictureUtil;
import com.aliyun.ai.viapi.util.ThreadExecutor;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class FilterRenderer{

    public static final String TAG = BodyTrackRenderer.class.getSimpleName();

    public final Context context;

    public CameraTexFilter cameraFilter;
    public Normal2DTexFilter imageFilter;

    public int[] textureIds;
    /** Copy program and its locations, set up by FilterFragment on the GL thread. */
    public int program;
    public int positionLocation;
    public int textureCoordLocation;
    public int textureLocation;
    public int[] frameBuffers;
    public int texWidth;
    public int texHeight;
    public int frameWidth;
    public int frameHeight;


    public final OVFilter nativeFilter;

    public final Object lock;
    /**
     * Volatile, so a thread that swaps in a new array reference is seen by other threads at once.
     */
    public volatile float[] matrix;

    public FilterRenderer(Context context) {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Reads TakePictureUtil's shared lock, which also loads that class
        Object pictureLock = TakePictureUtil.LOCK;
        lock = new Object();
        matrix = new float[16];
        this.context = context;
        this.nativeFilter = new OVFilter();
        Logs.info(TAG, "create FaceTrackRenderer");
    }

    public void setEffect(int effectId) {
        // The path is the filter directory plus the numeric id as a folder name, e.g.
        // "<filterDir>/3" for id 3.
        int ret = nativeFilter.nativeFilterSetEffectPath(R$style.getFilterDir() + File.separator + effectId);
        // Any non-zero native result counts as failure; the toast task runs on ThreadExecutor, not
        // the caller's thread.
        if(ret != 0) {
            ThreadExecutor.execute(new FilterEffectPathToastTask(this));
        }
    }

}
