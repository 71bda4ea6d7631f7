/*
 * Provides Hilt dependency injection for CenterFragment on top of BaseFrameFragment. On attach, it
 * wraps the host context in a component context, then injects the fragment once through
 * CenterFragment_GeneratedInjector. It obtains that injector from a component manager that is
 * created lazily. getContext and the layout inflater hand out the wrapped context, so code reached
 * from the fragment sees the component.
 */
package meta.uemapp.aisport.center.fragment;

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

import meta.uemapp.common.mvvm.v.BaseFrameFragment;
import meta.uemapp.common.mvvm.vm.BaseViewModel;

public abstract class Hilt_CenterFragment<VB extends ViewBinding, VM extends BaseViewModel> extends BaseFrameFragment<VB, VM> implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  public boolean isHiltContext;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Lazily created with double-checked locking
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only while the fragment has no host context and the earlier wrapper was not
    // marked by isHiltContext. Otherwise it returns the wrapper, built on first need.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context so views inflated for this fragment can reach the fragment's
    // component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final void initComponentContext() {
    // Runs once, so the first wrapper and the isHiltContext flag are kept for later calls.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void injectMembers() {
    if (!injected) {
      // Set before injecting, so the other onAttach overload or a repeated attach never injects
      // twice.
      injected = true;
      ((CenterFragment_GeneratedInjector) generatedComponent()).injectCenterFragment((CenterFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = componentContext;
    // A wrapper from an earlier attach must belong to this same activity. Otherwise, attaching a
    // retained fragment to a new activity fails here.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectMembers();
  }
}
