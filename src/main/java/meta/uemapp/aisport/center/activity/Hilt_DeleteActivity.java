/*
 * Adds Hilt injection to a DeleteActivity on top of BaseFrameActivity. A ContextAvailableInjector
 * registered in the constructor waits for the context, then calls generatedComponent(), which
 * creates the ActivityComponentManager once under a lock. It then injects this instance through
 * DeleteActivity_GeneratedInjector. ViewModels obtained through the default factory come from
 * Hilt's activity factory.
 */
package meta.uemapp.aisport.center.activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import meta.uemapp.common.utils.CommonHelper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import meta.uemapp.common.mvvm.v.BaseFrameActivity;
import meta.uemapp.common.mvvm.vm.BaseViewModel;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_DeleteActivity<VB extends ViewBinding, VM extends BaseViewModel> extends BaseFrameActivity<VB, VM> implements GeneratedComponentManager<Object> {
  /**
   * Shared by all callers of generatedComponent(); volatile so the unlocked null check sees a
   * complete object.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice if the context-available callback fires again.
   */
  public boolean injected = false;

  public Hilt_DeleteActivity() {
    // Registered in the constructor so the listener is in place before the context becomes
    // available.
    addOnContextAvailableListener(new ContextAvailableInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    // The outer check skips locking once the manager exists; the inner check keeps concurrent
    // callers from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The framework's default factory is passed into DefaultViewModelFactories.getActivityFactory,
    // which returns the factory actually used.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public static class ContextAvailableInjector implements OnContextAvailableListener {
    public final Hilt_DeleteActivity activity;

    public ContextAvailableInjector(Hilt_DeleteActivity activity) {
      this.activity = activity;
    }

    // Injects the activity once, as soon as its context is available.
    @Override
    public void onContextAvailable(Context context) {
      Hilt_DeleteActivity activity = this.activity;
      if (!activity.injected) {
        activity.injected = true;
        ((DeleteActivity_GeneratedInjector) activity.generatedComponent()).injectDeleteActivity((DeleteActivity) activity);
      }
    }
  }
}
