/*
 * Creates the home page view model with a HomePageDataRepo built on the model's own composite
 * disposable.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.ui.model.base.BaseViewModel;

public class HomePageModel extends BaseViewModel<HomePageDataRepo> {

    public HomePageModel() {
        mDataRepo = new HomePageDataRepo(getCompositeDisposable());
    }

}
