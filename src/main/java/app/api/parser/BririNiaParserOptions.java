package app.api.parser;

/**
 * Options of BririNiaParser; its callers pass none (null) and it reads nothing from them.
 */
public class BririNiaParserOptions {
}
