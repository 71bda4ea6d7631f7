package com.aliyun.ai.viapi.renderer;

public interface IRendererTimeListener {
	//播放开始
	default void onPlayStart() {}
	//播放结束
	default void onPlayEnd() {}
	//实时获取时间
	default void onTimeUpdate(double time) {}
	/**
	 * Pause and resume callbacks for playback, separate from onPlayStart and onPlayEnd.
	 */
	default void onPause2() {}
	default void onResume2() {}
	default void onStop() {}
	default void onStop2() {}
	/** Called after the frame has been drawn to the screen. */
	default void onRenderEnd() {}
	
}
