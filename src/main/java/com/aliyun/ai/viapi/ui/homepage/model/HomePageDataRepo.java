/*
 * A data repository for the home page that adds nothing beyond passing its disposable container to
 * BaseDataRepo.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.ui.model.base.BaseDataRepo;

import io.reactivex.disposables.CompositeDisposable;

public class HomePageDataRepo extends BaseDataRepo {

    public HomePageDataRepo(CompositeDisposable disposable) {
        super(disposable);
    }

}
