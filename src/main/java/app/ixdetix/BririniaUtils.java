/*
 * Declares BririniaUtils, a final class with no members.
 */
package app.ixdetix;

public final class BririniaUtils {}
