package com.aliyun.ai.viapi.core.data;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * face tracking configuration flags
 */
public interface OVPFaceConfig extends KeepAll {
	/**
	 * 大模型 前后景双目视觉通用 适应真人场景， 有更高识别精度
	 */
	long OVP_FACE_TRACK_LARGE_MODEL = 1;

	/**
	 * 小模型 具备良好的真人检测泛化能力，但是精度不如大模型，处理帧率更优
	 */
	long OVP_FACE_TRACK_SMALL_MODEL = 2;
	/** video tracking mode, best mode for stream */
	long OVP_FACE_TRACK_MODE_VIDEO = (1L << 2);
	/** image tracking mode, best mode for single image */
	long OVP_FACE_TRACK_MODE_IMAGE = (1L << 3);
	/** video tracking mode, more stable, more gpu consumption */
	long OVP_FACE_TRACK_MODE_VIDEO_SLOW = (1L << 4);
	/** image tracking mode, more stable, more gpu consumption */
	long OVP_FACE_TRACK_MODE_IMAGE_SLOW = (1L << 5);
	/**
	 * base tracking mode, regardless of tracking quality, rapid convergence to first
	 * result
	 */
	long OVP_FACE_TRACK_BASE_DETECT = (1L << 6);
	/** extra tracking mode for detecting face orientation */
	long OVP_FACE_TRACK_EXTRA_DETECT = (1L << 7);
	/** enable eyeball tracking mode */
	long OVP_FACE_TRACK_EYEBALL_DETECT = (1L << 8);
	/** enable detecting face with large orientation */
	long OVP_FACE_TRACK_FORCE_DETECT = (1L << 9);
}
