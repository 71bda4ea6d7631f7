package com.aliyun.ai.viapi.core.data;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 纹理类型
 */
public enum  OVTextureType implements KeepAll {
	/** opengl es 2d triangle */
	OV_TEXTURE_OES(0),
	/** opengl 2d rectangle triangle */
	OV_TEXTURE_2D(1),
	/** opencl 3d triangle */
	OV_TEXTURE_3D(3);

	/**
	 * Numeric code for native code; value 2 is not used.
	 */
	public int textureType;

	private OVTextureType(int textureType) {
		this.textureType = textureType;
	}
}
