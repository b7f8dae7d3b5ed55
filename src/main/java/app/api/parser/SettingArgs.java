package app.api.parser;

/**
 * What a SettingParser may be given to read its settings with; the parser takes it at construction
 * and reads nothing from it (the account settings sync hands it none).
 */
public interface SettingArgs {
}
