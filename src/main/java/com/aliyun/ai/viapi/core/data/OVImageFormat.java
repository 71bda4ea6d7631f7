package com.aliyun.ai.viapi.core.data;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 图像数据格式
 */
public enum OVImageFormat implements KeepAll {
	/** gray format */
	OV_IMG_FMT_GRAY(0),
	/** rgb format */
	OV_IMG_FMT_RGB(1),
	/** bgr format */
	OV_IMG_FMT_BGR(2),
	/** rgba format */
	OV_IMG_FMT_RGBA(3),
	/** bgra format */
	OV_IMG_FMT_BGRA(4),
	/** yuv420 format, I420 */
	OV_IMG_FMT_I420(100),
	/** yuv420 format, YV12 */
	OV_IMG_FMT_YV12(101),
	/** yuv420 format, NV12 */
	OV_IMG_FMT_NV12(102),
	/** yuv420 format, NV21 */
	OV_IMG_FMT_NV21(103);

	/**
	 * Numeric code for native code; packed formats start at 0, YUV 4:2:0 formats at 100.
	 */
	public int formatType;

	private OVImageFormat(int formatType) {
		this.formatType = formatType;
	}
}
