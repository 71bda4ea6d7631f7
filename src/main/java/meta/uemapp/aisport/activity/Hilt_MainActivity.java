package meta.uemapp.aisport.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import meta.uemapp.common.mvvm.v.BaseFrameActivity;
import android.content.Context;

public abstract class Hilt_MainActivity<VB extends androidx.viewbinding.ViewBinding, VM extends meta.uemapp.common.mvvm.vm.BaseViewModel>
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

  public Hilt_MainActivity() {
    super();
    // Injection runs once, when the context becomes available, guarded by the injected flag.
    addOnContextAvailableListener(new ContextAvailableInjector(this));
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

  /**
   * @generated
   */
  public static class ContextAvailableInjector implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * @generated
     */
    public final Hilt_MainActivity activity;

    /**
     * @generated
     */
    public ContextAvailableInjector(Hilt_MainActivity activity) {
      this.activity = activity;
    }

    /**
     * @generated
     */
    @Override
    public void onContextAvailable(Context context) {
      Hilt_MainActivity activity = this.activity;
      // inject only once
      if (!activity.injected) {
        activity.injected = true;
        ((MainActivity_GeneratedInjector) activity.generatedComponent()).injectMainActivity((MainActivity) activity);
      }
    }
  }
}
