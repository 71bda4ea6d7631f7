/*
 * Sets up Hilt injection for HomeActivity. The constructor registers a listener that, once a
 * context is available, asks the lazily built activity component to inject the HomeActivity
 * instance. The same component backs generatedComponent. The default ViewModel factory is wrapped
 * so Hilt can supply view models.
 */
package meta.uemapp.aisport.home;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import meta.uemapp.common.mvvm.v.BaseFrameActivity;
import meta.uemapp.common.mvvm.vm.BaseViewModel;
import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_HomeActivity<VB extends ViewBinding, VM extends BaseViewModel>
    extends BaseFrameActivity<VB, VM> implements GeneratedComponentManager {
  /**
   * Created lazily by generatedComponent; volatile so that a value published under the lock is
   * seen by other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_HomeActivity() {
    addOnContextAvailableListener(new ContextAvailableInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    // The second null check inside the lock keeps concurrent first calls from creating two
    // managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to Hilt's activity factory as the delegate it wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public static class ContextAvailableInjector implements OnContextAvailableListener {
    public final Hilt_HomeActivity activity;

    public ContextAvailableInjector(Hilt_HomeActivity activity) {
      this.activity = activity;
    }

    // Injects the activity once, the first time a context becomes available.
    @Override
    public void onContextAvailable(Context context) {
      if (!activity.injected) {
        activity.injected = true;
        ((HomeActivity_GeneratedInjector) activity.generatedComponent()).injectHomeActivity((HomeActivity) activity);
      }
    }
  }
}
