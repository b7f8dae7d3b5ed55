package app.api.parser;

/**
 * Options of DestinationParser; its callers pass none (null) and it reads nothing from them.
 */
public class DestinationParserOptions {
}
