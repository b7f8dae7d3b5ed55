/*
 * Memberless interface; Locatable extends it as a common tag type.
 */
package richtext.spans;

public interface Marker {
}
