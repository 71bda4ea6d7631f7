package com.aliyun.ai.viapi.ui.model.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the page models: holds the page's repository and the disposables its work adds, which
 * are disposed when the model is cleared.
 */
public abstract class BaseViewModel<T extends BaseDataRepo> extends ViewModel {
    public T mDataRepo;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    protected void onCleared() {
        // clear() disposes what was added but leaves the composite usable, unlike dispose().
        compositeDisposable.clear();
    }
}
