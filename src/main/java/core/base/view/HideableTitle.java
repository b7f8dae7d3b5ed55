package core.base.view;

/**
 * A view whose title can be hidden while something replaces or decorates it (e.g. until its icon
 * is loaded) and shown again.
 */
public interface HideableTitle {

    void showTitle();

    void hideTitle();
}
