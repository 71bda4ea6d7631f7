/*
 * Sport repetition-count result: it inherits tracked bodies from OVBodyTrackInfo and adds a score,
 * a sport type name and error codes, each with a getter and setter.
 */
package com.aliyun.ai.viapi.result;

/**
 * description: 体育动作计数的结果
 */
public class OVSportCountResult extends OVBodyTrackInfo {

    /**
     * 计数部分的计数个数
     */
    private float score;
    /**
     * 运动项目名称
     */
    private String type;

    /**
     * 若动作不标准，对应的是错误code码
     */
    private int[] errorDetails;

    public int[] getErrorDetails() {
        return errorDetails;
    }

    public float getScore() {
        return score;
    }

    public String getType() {
        return type;
    }

    /**
     * Stores the caller's array reference as given; null is accepted.
     */
    public void setErrorDetails(int[] errorDetails) {
        this.errorDetails = errorDetails;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setType(String type) {
        this.type = type;
    }
}
