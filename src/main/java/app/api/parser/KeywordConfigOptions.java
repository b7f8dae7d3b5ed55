package app.api.parser;

/**
 * Options of KeywordConfigParser; its callers pass none (null) and it reads nothing from them.
 */
public class KeywordConfigOptions {
}
