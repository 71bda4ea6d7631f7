package com.aliyun.ai.viapi.renderer;

public interface IRendererTimeListener {
	//播放开始
	public void onPlayStart();
	//播放结束
	public void onPlayEnd();
	//实时获取时间
	public void onTimeUpdate(double time);
	/**
	 * Pause and resume callbacks for playback, separate from onPlayStart and onPlayEnd.
	 */
	public void onPause2();
	public void onResume2();
	public void onStop();
	
}
