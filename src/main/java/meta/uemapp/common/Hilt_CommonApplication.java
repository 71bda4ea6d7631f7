/*
 * Base Application that builds the Hilt singleton component, with this application as its context
 * module, and injects CommonApplication's fields from it at startup. The component manager calls
 * the supplier to create the component on first request. generatedComponent and onCreate then
 * share that one instance.
 */
package meta.uemapp.common;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CommonApplication extends Application implements GeneratedComponentManager {
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerCommonApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_CommonApplication.this)).build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    ((CommonApplication_GeneratedInjector) componentManager.generatedComponent()).inject((CommonApplication) this);
    // Fields are injected before Application.onCreate runs.
    super.onCreate();
  }
}
