package meta.uemapp.aisport.center.activity;

/**
 * Hilt_AccountSafeActivity casts its component to this type to inject an AccountSafeActivity.
 */
public interface AccountSafeActivity_GeneratedInjector {
  void injectAccountSafeActivity(AccountSafeActivity accountSafeActivity);
}
