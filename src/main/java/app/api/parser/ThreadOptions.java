package app.api.parser;

/**
 * Options of ThreadOnlyParser; its callers pass none (null) and it reads nothing from them.
 */
public class ThreadOptions {
}
