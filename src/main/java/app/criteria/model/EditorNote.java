package app.criteria.model;

/**
 * One smiley of the editor: the text it replaces, its name, its place in the picker and whether
 * the editor offers it.
 */
public class EditorNote {
    public String name;
    public String text;
    public int availableInEditor;
    public int order;
    public long lastUpdatedAt;
}
