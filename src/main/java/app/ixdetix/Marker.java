/*
 * Declares an empty public class with no fields or methods.
 */
package app.ixdetix;

public class Marker {
}
