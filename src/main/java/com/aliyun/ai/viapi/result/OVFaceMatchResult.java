/*
 * Face comparison output in public fields: both detected faces, the confidence, a suggested
 * threshold and a status code; nothing here compares confidence to the threshold.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

public class OVFaceMatchResult implements KeepAll {

    /**
     * 用户需要对比的人脸图片1
     */
    public OVFaceDetectInfo face1;

    /**
     * 用户需要对比的人脸图片2
     */
    public OVFaceDetectInfo face2;

    /**
     * 人脸对比置信度
     */
    public float confidence;

    /**
     * 是否为同一个人的阈值建议
     */
    public float confidence_threshold;

    /**
     * 对比结果状态码
     */
    public int status;
}
