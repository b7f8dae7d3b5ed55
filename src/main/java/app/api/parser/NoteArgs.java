package app.api.parser;

/**
 * Options of NoteParser; its callers pass none (null) and it reads nothing from them.
 */
public class NoteArgs {
}
