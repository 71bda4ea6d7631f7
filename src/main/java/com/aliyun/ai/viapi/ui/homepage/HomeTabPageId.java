package com.aliyun.ai.viapi.ui.homepage;

/**
 * Identifies which feature page a home tab opens; existing constants carry their own Chinese
 * labels, and BODY_SPORT_PAGE, LOCAL_VIDEO_SPORT_PAGE and VIDEO_ENHANCE_PAGE have none.
 */
public enum HomeTabPageId {

    HUMAN_SEGMENT_PAGE, // 人像抠图
    PICTURE_SEGMENT_PAGE, // 图像抠图
    LOCAL_VIDEO_SEGMENT_PAGE, // 视频本地抠图
    FACEBEAUTY_PAGE,  // 美颜滤镜
    FACE_FILTER,      // 美妆
    FACE_LANDMASK_PAGE,   // 人脸关键点
    FACE_RECOGNITION_PAGE, // 人脸识别
    BODY_TRACK_PAGE,  // 人体检测
    BODY_SPORT_PAGE,
    FACE_CARTOON_PAGE, // 人脸动漫化
    PICTURE_ENHANCE_PAGE, // 超清晰
    LOCAL_VIDEO_SPORT_PAGE,
    VIDEO_ENHANCE_PAGE,
    SPORT_ACTION_SCORE,  // 体感打分

    READ_KEYPOINT_BY_LOCAL, // 基于本地解析算法demo
    ;
}
