package com.aliyun.ai.viapi.core.data;

import com.aliyun.ai.viapi.keep.KeepAll;

/**
 * 数据类型
 */
public enum OVDataType implements KeepAll {
	/** uint8 type */
	OV_UINT8(0),
	/** uint16 type */
	OV_UINT16(1),
	/** uint32 type */
	OV_UINT32(2),
	/** uint64 type */
	OV_UINT64(3),
	/** int8 type */
	OV_INT8(10),
	/** int16 type */
	OV_INT16(11),
	/** int32 type */
	OV_INT32(12),
	/** int64 type */
	OV_INT64(13),
	/** float8 type */
	OV_FLOAT8(20),
	/** float16 type */
	OV_FLOAT16(21),
	/** float32 type */
	OV_FLOAT32(22),
	/** float64 type */
	OV_FLOAT64(23);

	/**
	 * Numeric code passed to native code; the gaps (0-3, 10-13, 20-23) group unsigned, signed and
	 * float types.
	 */
	public int intType;

	private OVDataType(int intType) {
		this.intType = intType;
	}
}
