package app.inject;

/**
 * Marks a class that hands out the app's dependencies to the code that cannot be given them
 * through a constructor.
 */
public interface DependencyProvider {
}
