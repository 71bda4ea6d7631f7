/*
 * Builds the fixed list of exercise entries for the body-sport screen, one BodySportTabItem per
 * exercise, in the order they are added. Each entry pairs a body detection model path with a
 * per-exercise .damo path and a feedback bean parsed from a JSON asset. The asset reads and JSON
 * parsing run directly inside getTabItems on the caller's thread, so calling it once per screen
 * setup avoids repeating that work. The CompositeDisposable is only handed to the base class;
 * getTabItems does not use it.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.aliyun.ai.viapi.R$style;
import com.aliyun.ai.viapi.ui.model.base.BaseDataRepo;
import com.aliyun.ai.viapi.util.FileUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BodySportDataRepo extends BaseDataRepo {

    /**
     * The disposable container comes from the owning view model, BodySportModel, which passes its
     * own getCompositeDisposable().
     */
    public BodySportDataRepo(CompositeDisposable disposable) {
        super(disposable);
    }

    /**
     * Returns a new list of 17 entries on every call, built in display order; callers that index
     * by position depend on this order. Each entry repeats the same three steps: build the .damo
     * path from the model directory, read and parse that exercise's feedback JSON, then construct
     * the item. The context is needed only for the asset reads.
     */
    public List<BodySportTabItem> getTabItems(Context context) {
        List<BodySportTabItem> tabItems = new ArrayList<>();
        // The .damo paths below are joined to this directory with a literal "/", while the model
        // paths use File.separator; both give the same result on Android.
        String assetBodyModelsDir = R$style.getBodyTrackModelDir();

        // The model path is asset-relative without a leading separator, and the next line prefixes
        // one. For example, this yields
        // "/resource/models/bodytrack/M_DAMO_BodyDetAlign_Stand_7.1.0.nn", which is what gets
        // stored in the item.
        String assetBodyModels1Path = "resource/models" + File.separator + "bodytrack" + File.separator + "M_DAMO_BodyDetAlign_Stand_7.1.0.nn";
        String assetBodyModel1sPath = File.separator + assetBodyModels1Path;

        // The All_Light model is used only by the floor exercises, items 4 to 9. Every item built
        // with it passes isVertical false, while the items using the Stand model pass true.
        String assetBodyModels2Path = "resource/models" + File.separator + "bodytrack" + File.separator + "M_DAMO_BodyDetAlign_All_Light_9.2.0.nn";
        String assetBodyModel2sPath = File.separator + assetBodyModels2Path;

        String assetBodyModels3Path = "resource/models" + File.separator + "bodytrack" + File.separator + "M_DAMO_BodyDetAlign_Stand_7.1.0.nn";
        String assetBodyModel3sPath = File.separator + assetBodyModels3Path;

        // Each exercise has its own .damo file named after it. Here that is the model directory
        // plus "/jackjumping.damo".
        String assetBodyDats1ParentPath = assetBodyModelsDir + "/jackjumping.damo";

        // Feedback JSON is read from a fixed asset path with no leading slash and mapped onto
        // BodySportFeedbackBean through its JSONField names. The same read-then-parse pattern is
        // repeated for each exercise.
        BodySportFeedbackBean assertBodySport1Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/jackjumping_feedback.json"),
                BodySportFeedbackBean.class);
        // The arguments are, in order: display label, model path, .damo path, isVertical, sign,
        // feedback bean, and timeCounter. For example, this entry carries sign "jackjumping", the
        // Stand model, vertical true and timeCounter false.
        BodySportTabItem item1 = new BodySportTabItem("开合跳", assetBodyModel1sPath, assetBodyDats1ParentPath, true,
                "jackjumping", assertBodySport1Bean, false);
        tabItems.add(item1);

        String assetBodyDats2ParentPath = assetBodyModelsDir + "/ropejumping.damo";
        BodySportFeedbackBean assertBodySport2Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/ropejumping_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item2 = new BodySportTabItem("跳绳", assetBodyModel1sPath, assetBodyDats2ParentPath, true,
                "ropejumping", assertBodySport2Bean, false);
        tabItems.add(item2);

        String assetBodyDats3ParentPath = assetBodyModelsDir + "/squat.damo";
        BodySportFeedbackBean assertBodySport3Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/squat_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item3 = new BodySportTabItem("深蹲", assetBodyModel1sPath, assetBodyDats3ParentPath, true,
                "squat", assertBodySport3Bean, false);
        tabItems.add(item3);

        String assetBodyDats4ParentPath = assetBodyModelsDir + "/situp.damo";
        BodySportFeedbackBean assertBodySport4Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/situp_feedback.json"),
                BodySportFeedbackBean.class);
        // From here through item 9, the entries switch to the All_Light model with isVertical
        // false.
        BodySportTabItem item4 = new BodySportTabItem("仰卧起坐", assetBodyModel2sPath, assetBodyDats4ParentPath, false,
                "situp", assertBodySport4Bean, false);
        tabItems.add(item4);

        String assetBodyDats5ParentPath = assetBodyModelsDir + "/plank.damo";
        BodySportFeedbackBean assertBodySport5Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/plank_feedback.json"),
                BodySportFeedbackBean.class);
        // Plank is the only entry in the list that passes timeCounter true; all the others pass
        // false.
        BodySportTabItem item5 = new BodySportTabItem("平板支撑", assetBodyModel2sPath, assetBodyDats5ParentPath, false,
                "plank", assertBodySport5Bean, true);
        tabItems.add(item5);

        String assetBodyDats6ParentPath = assetBodyModelsDir + "/crunch.damo";
        BodySportFeedbackBean assertBodySport6Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/crunch_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item6 = new BodySportTabItem("卷腹", assetBodyModel2sPath, assetBodyDats6ParentPath, false,
                "crunch", assertBodySport6Bean, false);
        tabItems.add(item6);

        String assetBodyDats7ParentPath = assetBodyModelsDir + "/pushup.damo";
        BodySportFeedbackBean assertBodySport7Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/pushup_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item7 = new BodySportTabItem("俯卧撑", assetBodyModel2sPath, assetBodyDats7ParentPath, false,
                "pushup", assertBodySport7Bean, false);
        tabItems.add(item7);

        String assetBodyDats8ParentPath = assetBodyModelsDir + "/easypushup.damo";
        BodySportFeedbackBean assertBodySport8Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/easypushup_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item8 = new BodySportTabItem("跪姿俯卧撑", assetBodyModel2sPath, assetBodyDats8ParentPath, false,
                "easypushup", assertBodySport8Bean, false);
        tabItems.add(item8);

        String assetBodyDats9ParentPath = assetBodyModelsDir + "/hipbridge.damo";
        BodySportFeedbackBean assertBodySport9Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/hipbridge_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item9 = new BodySportTabItem("臀桥", assetBodyModel2sPath, assetBodyDats9ParentPath, false,
                "hipbridge_feedback", assertBodySport9Bean, false);
        tabItems.add(item9);

        String assetBodyDats10ParentPath = assetBodyModelsDir + "/arm_circle.damo";
        BodySportFeedbackBean assertBodySport10Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/arm_circle_feedback.json"),
                BodySportFeedbackBean.class);
        // From item 10 the entries return to the Stand model with isVertical true.
        BodySportTabItem item10 = new BodySportTabItem("手臂画圈", assetBodyModel1sPath, assetBodyDats10ParentPath, true,
                "arm_circle", assertBodySport10Bean, false);
        tabItems.add(item10);

        String assetBodyDats11ParentPath = assetBodyModelsDir + "/waist_loop.damo";
        BodySportFeedbackBean assertBodySport11Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/waist_loop_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item11 = new BodySportTabItem("腰绕环", assetBodyModel1sPath, assetBodyDats11ParentPath, true,
                "waist_loop", assertBodySport11Bean, false);
        tabItems.add(item11);

        String assetBodyDats12ParentPath = assetBodyModelsDir + "/diamond_extend.damo";
        BodySportFeedbackBean assertBodySport12Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/diamond_extend_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item12 = new BodySportTabItem("菱形伸展", assetBodyModel1sPath, assetBodyDats12ParentPath, true,
                "diamond_extend", assertBodySport12Bean, false);
        tabItems.add(item12);

        String assetBodyDats13ParentPath = assetBodyModelsDir + "/jackjumping_squat.damo";
        BodySportFeedbackBean assertBodySport13Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/jackjumping_squat_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item13 = new BodySportTabItem("下蹲开合跳", assetBodyModel1sPath, assetBodyDats13ParentPath,
                true, "jackjumping_squat", assertBodySport13Bean, false);
        tabItems.add(item13);

        String assetBodyDats14ParentPath = assetBodyModelsDir + "/jackjumping_horizontal.damo";
        BodySportFeedbackBean assertBodySport14Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/jackjumping_horizontal_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item14 = new BodySportTabItem("水平开合跳", assetBodyModel1sPath, assetBodyDats14ParentPath,
                true, "jackjumping_horizontal", assertBodySport14Bean, false);
        tabItems.add(item14);

        String assetBodyDats15ParentPath = assetBodyModelsDir + "/jackjumping_straightarm.damo";
        BodySportFeedbackBean assertBodySport15Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/jackjumping_straightarm_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item15 = new BodySportTabItem("直臂开合跳", assetBodyModel1sPath, assetBodyDats15ParentPath,
                true, "jackjumping_straightarm", assertBodySport15Bean, false);
        tabItems.add(item15);

        String assetBodyDats16ParentPath = assetBodyModelsDir + "/highknees.damo";
        BodySportFeedbackBean assertBodySport16Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/highknees_feedback.json"),
                BodySportFeedbackBean.class);
        // The last two entries take their model from the third path variable and keep isVertical
        // true.
        BodySportTabItem item16 = new BodySportTabItem("高抬腿", assetBodyModel3sPath, assetBodyDats16ParentPath, true,
                "highknees", assertBodySport16Bean, false);
        tabItems.add(item16);

        String assetBodyDats17ParentPath = assetBodyModelsDir + "/burpee.damo";
        BodySportFeedbackBean assertBodySport17Bean = JSON.parseObject(
                FileUtil.readAssetText(context, "resource/models/bodytrack/feedback/burpee_feedback.json"),
                BodySportFeedbackBean.class);
        BodySportTabItem item17 = new BodySportTabItem("波比跳", assetBodyModel3sPath, assetBodyDats17ParentPath, true,
                "burpee", assertBodySport17Bean, false);
        tabItems.add(item17);


        // The list is returned as a mutable ArrayList; the repository keeps no reference to it.
        return tabItems;
    }

}
