/*
 * Connects a CameraHelper-driven camera to a GL texture. openCamera asks for the stored size,
 * reads back the real resolution, builds a center-crop transform and notifies the listener.
 * startPreview binds the texture through a SurfaceTexture that is created once and reused.
 * changeResolution2 runs on the handler thread. It stops work on the GL thread, pauses the view,
 * closes the camera, reopens and restarts it at the new size, then resumes the view.
 */
package com.aliyun.ai.viapi.renderer.base;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.Log;

import app.render.base.task.CameraStopLatchTask;

import com.aliyun.ai.viapi.gles.util.OpenGLUtil;
import com.aliyun.ai.viapi.renderer.IRendererListener;
import com.aliyun.ai.viapi.util.CameraHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Camera1Renderer extends BaseRenderer implements
		CameraHelper.OnCameraPreviewFrameListener {
	public Activity activity;
	//camera控制类
	public final CameraHelper cameraHelper;

	public Camera1Renderer(final Activity activity, GLSurfaceView glSurfaceView, final IRendererListener listener, boolean isFilter) {
		super(glSurfaceView,listener,isFilter);
		this.activity = activity;

		cameraHelper = new CameraHelper();
		cameraHelper.initCameraId();
		cameraHelper.setFrameListener(this);
	}

	@Override public void openCamera(int type) {
		cameraHelper.openCamera(type, activity, cameraWidth, cameraHeight);
		final int[] res = cameraHelper.getResolution();
		cameraWidth = res[0];
		cameraHeight = res[1];
		// If either returned side is not positive, the previous transformMatrix is kept.
		if(cameraWidth > 0 && cameraHeight > 0){
			// The sides are passed swapped, so a 1280x720 camera is cropped as 720x1280.
			transformMatrix = OpenGLUtil.centerCropMatrix(viewWidth, viewHeight, res[1], res[0]);
		}
		// Passes the camera type and orientation, not a width and height.
		listener.onResolutionChanged(type,cameraHelper.getOrientation());
		listener.onCameraOpened();
	}

	@Override public void startPreview() {
		// Does nothing until a texture exists or while a preview is already running, so repeated
		// calls are harmless.
		if(textureId > 0 && false == previewRunning){
			if (surfaceTexture == null){
				surfaceTexture = new SurfaceTexture(textureId);
			}
			cameraHelper.startPreview(surfaceTexture);
			previewRunning = true;
		}
	}

	@Override public void closeCamera() {
		Log.d("Camera1Renderer", "closeCamera. thread:" + Thread.currentThread().getName());
		cameraHelper.releaseCamera();
		// Cleared so a later startPreview can start the camera again.
		previewRunning = false;
		super.closeCamera();
	}

	@Override
	public void changeResolution2(final int width, final int height) {
		Log.d("Camera1Renderer", "changeResolution() cameraWidth = [" + width + "], cameraHeight = [" + height + "]");
		handler.post(new Runnable() {
			@Override public void run() {
				Log.d("Camera1Renderer", "changeResolution()2 cameraWidth = [" + width + "], cameraHeight = [" + height + "]");
				resolutionChanging = true;
				cameraWidth = width;
				cameraHeight = height;
				cameraHelper.previewBuffers = null;
				CountDownLatch latch = new CountDownLatch(1);
				// The stop task runs on the GL thread, and this thread waits on the latch.
				glSurfaceView.queueEvent(new CameraStopLatchTask(Camera1Renderer.this, latch));
				try {
					// The wait gives up after 500 ms or on interruption and continues either way.
					latch.await(500, TimeUnit.MILLISECONDS);
				} catch (InterruptedException e) {
				}
				glSurfaceView.onPause();
				closeCamera();
				// Reopens the same facing, now at the new stored size.
				openCamera(cameraFacing);
				startPreview();
				glSurfaceView.onResume();
				resolutionChanging = false;
			}
		});
	}

	@Override
	public void releaseActivity() {
		super.releaseActivity();
		// Drops the reference, so openCamera later would pass null as the activity.
		activity = null;
	}
}
