package app.api.parser;

/**
 * Options of FormFieldParser; its callers pass none (null) and it reads nothing from them.
 */
public class FormFieldOptions {
}
