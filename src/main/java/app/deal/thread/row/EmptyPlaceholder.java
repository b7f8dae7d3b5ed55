/*
 * Class with no fields or methods beyond the default constructor.
 */
package app.deal.thread.row;

public class EmptyPlaceholder
{
}
