/*
 * Maps a per-exercise feedback JSON file onto typed fields through fastjson's JSONField names:
 * action_type, feedback_info and feedback_info_zh. Only the feedback_info_zh list is readable from
 * outside.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BodySportFeedbackBean implements Serializable {
    @JSONField(name = "action_type")
    private String actionType;

    @JSONField(name = "feedback_info")
    private List<String> feedbackInfo;
    @JSONField(name = "feedback_info_zh")
    private List<String> feedbackInfoZh;

    public List<String> getFeedbackInfoZh() {
        return feedbackInfoZh;
    }
}
