/*
 * Declares a failure callback plus a getter for the associated Throwable.
 */
package app.error;

public interface ErrorCallback {

	void onFailure();

	Throwable getError();
}
