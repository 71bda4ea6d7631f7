/*
 * Connects the sport fragment to Hilt dependency injection: on attach it wraps the host context
 * with FragmentComponentManager, lazily builds the fragment component, and injects the fragment
 * once through SportFragment_GeneratedInjector. getContext and the layout inflater both hand out
 * the wrapped context, so views and lookups resolve through the fragment component. The wrapper
 * and the injected flag persist across attach calls, so a second attach reuses them instead of
 * rebuilding.
 */
package meta.uemapp.aisport.aliyun.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import meta.uemapp.common.mvvm.vm.BaseViewModel;

public abstract class Hilt_SportFragment<VB extends ViewBinding,VM extends BaseViewModel> extends BaseSportFragment<VB,VM>implements GeneratedComponentManager{
    public ContextWrapper contextWrapper;

    /**
     * Builds the wrapper only on the first call; hasHiltContext records the FragmentGetContextFix
     * flag read from the same base context, and getContext consults it later.
     */
    public final void initContextWrapper() {
        if (contextWrapper==null) {
            contextWrapper= FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext=FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * The injected flag limits injection to once even though both onAttach overloads call this; the
   * cast requires every instance to be a SportFragment.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SportFragment_GeneratedInjector) generatedComponent()).injectSportFragment((SportFragment) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on componentLock; componentManager is volatile so a thread that skips
    // the lock still sees a fully built manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
    public boolean hasHiltContext;

    @Override
  public Context getContext() {
    // While detached the base context is null, so this returns null unless the fix flag was set,
    // in which case the wrapper is returned.
    if (super.getContext()==null&&!hasHiltContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory receives the default factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is rebuilt over a wrapper so inflated views see the Hilt-wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The contextWrapper should belong to the activity that attaches the fragment for the whole
    // fragment lifecycle. So if it is not null, we want to reuse the contextWrapper.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");

      initContextWrapper();
    inject();
  }

  public boolean injected = false;
}
