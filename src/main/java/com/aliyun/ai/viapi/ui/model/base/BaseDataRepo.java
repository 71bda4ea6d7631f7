/*
 * Base for repositories that hold a CompositeDisposable supplied by the caller, who creates and
 * disposes it.
 */
package com.aliyun.ai.viapi.ui.model.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 仓储的基类，统一封装{@link CompositeDisposable}。
 */
public abstract class BaseDataRepo {

    public CompositeDisposable compositeDisposable;

    public BaseDataRepo(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }
}
