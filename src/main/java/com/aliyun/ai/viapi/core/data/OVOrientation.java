/*
 * Image rotations in degrees, with a lookup that turns a raw rotation into the matching constant.
 */
package com.aliyun.ai.viapi.core.data;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 图像方向
 */
public enum OVOrientation implements KeepAll {
	/** 0 degree */
	ORIENTATION_0(0),
	/** 90 degree */
	ORIENTATION_90(90),
	/** 180 degree */
	ORIENTATION_180(180),
	/** 270 degree */
	ORIENTATION_270(270);

	public int orientation;

	private OVOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Only exactly 0, 90, 180 or 270 match; any other value, such as -90 or 360, throws a
	 * RuntimeException instead of being normalized.
	 */
	public static OVOrientation getOrientation(int rotation) {
		OVOrientation orientation;
		switch (rotation) {
			case 0:
				orientation = ORIENTATION_0;
				break;
			case 90:
				orientation = ORIENTATION_90;
				break;
			case 180:
				orientation = ORIENTATION_180;
				break;
			case 270:
				orientation = ORIENTATION_270;
				break;
			default:
				throw new RuntimeException("not support orientation type");
		}
		return orientation;
	}
}
