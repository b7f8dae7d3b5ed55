/*
 * Empty class with no fields or methods.
 */
package app.deal.thread.row;

public class PlaceholderHolder {

}
