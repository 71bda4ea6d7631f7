/*
 * Callbacks for an authentication flow's start, success, error message, or cancellation.
 */
package meta.uemapp.auth;

public abstract class AuthListener {

    public abstract void onStart();
    public abstract void onSuccess();
    public abstract void onError(String errorMsg);
    public abstract void onCancel();

}
