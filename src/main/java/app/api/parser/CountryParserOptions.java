package app.api.parser;

/**
 * Options of CountryParser's builder; its callers pass none (null) and it reads nothing from them.
 */
public class CountryParserOptions {
}
