/*
 * Shared Runnable whose run returns at once without any effect.
 */
package app.main.callbacks;

public final class EmptyRunnable implements Runnable {
	public final static EmptyRunnable INSTANCE = new EmptyRunnable();

	@Override
	public final void run() {
	}
}
