/*
 * Adds nothing of its own: it is KeywordsHeaderFactory under another name.
 */
package app.deal.thread.row;

public class DefaultActivityAdapter extends KeywordsHeaderFactory {
}
