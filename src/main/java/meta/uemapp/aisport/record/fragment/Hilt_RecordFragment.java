/*
 * Hooks Hilt injection into RecordFragment, which extends this class on top of BaseFrameFragment.
 * Each onAttach builds a component context wrapper once, then injects the fragment once through
 * the component cast to RecordFragment_GeneratedInjector. That wrapper backs getContext and the
 * layout inflater, and view models come from Hilt's fragment factory.
 */
package meta.uemapp.aisport.record.fragment;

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

public abstract class Hilt_RecordFragment<VB extends ViewBinding, VM extends BaseViewModel> extends BaseFrameFragment<VB, VM> implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked null check in generatedComponent never sees a half-built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject, so this flag limits injection to one run per instance.
   */
  public boolean injected = false;

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public ContextWrapper componentContext;

  @Override
  public void onAttach(Context context) {
    // Super runs first so the host is attached and super.getContext() is non-null when the wrapper
    // is built.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // Returns null while detached, unless the null-context fix is disabled.
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Acts only while componentContext is null; disableGetContextFix is read here too, so until this
   * first runs the flag is false and a detached getContext returns null.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public void inject() {
    if (!injected) {
      // The flag flips before injecting; the casts require the component to implement the injector
      // interface and this object to be a RecordFragment, else ClassCastException.
      injected = true;
      ((RecordFragment_GeneratedInjector) generatedComponent()).injectRecordFragment((RecordFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public boolean disableGetContextFix;

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on first attach, when no wrapper exists yet; on a later attach it throws
    // IllegalStateException unless the wrapper's activity is the one now attaching.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext)
                == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    inject();
  }
}
