/*
 * Sets up Hilt injection for TaskRuleActivity. A listener registered at construction injects the
 * TaskRuleActivity instance through the activity component when a context first becomes available.
 * generatedComponent builds that component lazily and returns the same one on each later call. The
 * default ViewModel factory is passed through Hilt.
 */
package meta.uemapp.aisport.home.activity;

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

public abstract class Hilt_TaskRuleActivity<VB extends ViewBinding, VM extends BaseViewModel>
    extends BaseFrameActivity<VB, VM> implements GeneratedComponentManager {
  /**
   * Lazily assigned by generatedComponent; volatile so the assignment made under the lock is seen
   * by other threads.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_TaskRuleActivity() {
    addOnContextAvailableListener(new ContextAvailableInjector(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checking again inside the lock means only one manager is created even when first calls
        // overlap.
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
    // Hilt's activity factory wraps the superclass factory as its delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public static class ContextAvailableInjector implements OnContextAvailableListener {
    public final Hilt_TaskRuleActivity activity;

    public ContextAvailableInjector(Hilt_TaskRuleActivity activity) {
      this.activity = activity;
    }

    // Injects the activity once, the first time a context becomes available.
    @Override
    public void onContextAvailable(Context context) {
      if (!activity.injected) {
        // Marked before the cast to TaskRuleActivity, which requires this instance to actually be
        // a TaskRuleActivity.
        activity.injected = true;
        ((TaskRuleActivity_GeneratedInjector) activity.generatedComponent()).injectTaskRuleActivity((TaskRuleActivity) activity);
      }
    }
  }
}
