package com.aliyun.ai.viapi.ui.fragment;

import android.view.View;

import app.util.RegexUtils;

import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.renderer.track.SportActionScoreByLocalRenderer;

public class SportActionScoreReadKeyPointByLocalFragment$2 implements View.OnClickListener {
    public final SportActionScoreReadKeyPointByLocalFragment fragment;

    public SportActionScoreReadKeyPointByLocalFragment$2(SportActionScoreReadKeyPointByLocalFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        SportActionScoreByLocalRenderer scoreRenderer = fragment.scoreRenderer;
        if (scoreRenderer == null) {
            return;
        }
        String jsonFilePath = RegexUtils.concat(R$style.getBodyTrackModelDir(), "/t2.json");
        scoreRenderer.actionScore.nativeActionScoreMatchUpdateTemplate(jsonFilePath);
    }
}
