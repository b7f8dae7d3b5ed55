/*
 * Marker subtype for items that can report a location string.
 */
package richtext.spans;

public interface Locatable extends Marker {

    String getLocation();
}
