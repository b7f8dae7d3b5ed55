/*
 * Subclass of KeywordsHeaderFactory that adds no members and inherits all its behavior.
 */
package app.deal.thread.row;

public class EmptyAdapter extends KeywordsHeaderFactory
{
}
