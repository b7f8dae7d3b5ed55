/*
 * Single callback for any component that must react when a refresh is requested.
 */
package app.batch;

public interface RefreshListener {
    public abstract void onRefreshRequested();
}
