/*
 * Holds one exercise entry as produced by BodySportDataRepo.getTabItems. The fields are public and
 * set once by the constructor. The class is Serializable, and the feedback bean it holds is too,
 * so the whole entry can be passed inside a Bundle or Intent.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import java.io.Serializable;

public class BodySportTabItem implements Serializable {
    public String tabBodySportName;
    public String bodySportModelsPath;
    public String bodySportDatsPath;
    /**
     * In the shown data, this is true exactly for the entries that use the Stand model, and false
     * for the All_Light ones.
     */
    public boolean isVertical;
    public String sign;
    public BodySportFeedbackBean bodySportFeedbackBean;
    /**
     * In the shown data, this is true only for the plank entry.
     */
    public boolean timeCounter;

    public BodySportTabItem(String tabBodySportName, String bodySportModelsPath, String bodySportDatsPath,
                            boolean isVertical, String sign, BodySportFeedbackBean bodySportFeedbackBean,
                            boolean timeCounter) {
        this.tabBodySportName = tabBodySportName;
        this.bodySportModelsPath = bodySportModelsPath;
        this.bodySportDatsPath = bodySportDatsPath;
        this.isVertical = isVertical;
        this.sign = sign;
        this.bodySportFeedbackBean = bodySportFeedbackBean;
        this.timeCounter = timeCounter;
    }

}
