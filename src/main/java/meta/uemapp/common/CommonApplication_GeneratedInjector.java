/*
 * Hilt hook through which the singleton component injects CommonApplication's fields.
 */
package meta.uemapp.common;

public interface CommonApplication_GeneratedInjector {
  void inject(CommonApplication application);
}
