package app.api.parser;

/**
 * Options of HistoryItemParser; its callers pass none (null) and it reads nothing from them.
 */
public class HistoryItemBuilder {
}
