/*
 * Binds the body-sport view model to a BodySportDataRepo, which shares the model's composite
 * disposable.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.ui.model.base.BaseViewModel;

public class BodySportModel extends BaseViewModel<BodySportDataRepo> {
    public BodySportModel() {
        mDataRepo = new BodySportDataRepo(getCompositeDisposable());
    }
}
