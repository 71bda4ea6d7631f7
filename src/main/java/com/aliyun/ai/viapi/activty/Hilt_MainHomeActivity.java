/*
 * Injects dependencies into MainHomeActivity once, as soon as the activity has a context. The
 * constructor registers ContextAvailableInjector, which is notified during ComponentActivity's
 * onCreate. On that first notification it builds the ActivityComponentManager and calls
 * injectMainHomeActivity, and the injected flag stops it from running a second time. The manager
 * is created lazily under componentLock and then shared by injection and by the default ViewModel
 * factory.
 */
package com.aliyun.ai.viapi.activty;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_MainHomeActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_MainHomeActivity() {
        addOnContextAvailableListener(new ContextAvailableInjector(this));
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids taking the lock once the manager exists,
        // and the inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public static class ContextAvailableInjector implements OnContextAvailableListener {
        public final Hilt_MainHomeActivity activity;

        public ContextAvailableInjector(Hilt_MainHomeActivity hilt_MainHomeActivity) {
            this.activity = hilt_MainHomeActivity;
        }

        @Override // androidx.activity.contextaware.OnContextAvailableListener
        public void onContextAvailable(Context context) {
            Hilt_MainHomeActivity hilt_MainHomeActivity = this.activity;
            // The flag keeps injection to one run even if context-available listeners are
            // dispatched again. The cast below requires the concrete activity to be
            // MainHomeActivity.
            if (!hilt_MainHomeActivity.injected) {
                hilt_MainHomeActivity.injected = true;
                ((MainHomeActivity_GeneratedInjector) hilt_MainHomeActivity.generatedComponent()).injectMainHomeActivity((MainHomeActivity) hilt_MainHomeActivity);
            }
        }
    }
}
