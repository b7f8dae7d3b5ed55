package app.api.parser;

/**
 * The options a BadgeListParser is built with. No member of it is read yet.
 */
public class BadgeArrayOptions {
}
