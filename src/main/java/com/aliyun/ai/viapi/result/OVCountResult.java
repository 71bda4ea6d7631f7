/*
 * Counting result read through getters; clear is the only code here that assigns any field.
 */
package com.aliyun.ai.viapi.result;

import com.aliyun.ai.viapi.keep.KeepAll;

import java.io.Serializable;

public class OVCountResult implements KeepAll, Serializable {

    /**
     * Resets score to 0 and type to an empty string; totalNum and errorDetails keep their previous
     * values.
     */
    public void clear() {
        score = 0;
        type = "";
    }

    private int totalNum;
    private String type;
    private float score;
    private int[] errorDetails;

    public int[] getErrorDetails() {
        return errorDetails;
    }

    public float getScore() {
        return score;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getType() {
        return type;
    }
}
