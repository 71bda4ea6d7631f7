package meta.uemapp.aisport.aliyun.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import meta.uemapp.common.mvvm.v.BaseFrameActivity;

public abstract class Hilt_SportDetailActivity<VB extends androidx.viewbinding.ViewBinding, VM extends meta.uemapp.common.mvvm.vm.BaseViewModel>
    extends BaseFrameActivity<VB, VM> implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked null check sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  /**
   * Set before injecting so a repeated callback does nothing.
   */
  public boolean injected = false;

  public Hilt_SportDetailActivity() {
    super();
    // Injection runs once, when the context becomes available, guarded by the injected flag.
    addOnContextAvailableListener(new Hilt_SportDetailActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // lazily create the component manager once
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock; another thread may have created it while this one waited.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
