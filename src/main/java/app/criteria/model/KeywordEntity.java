package app.criteria.model;

/**
 * A suggested keyword alert with its label, the temperature it fires at and whether it mails
 * instantly.
 */
public class KeywordEntity {
    public long keywordId;
    public String hash;
    public String label;
    public int temperature;
    public boolean instantEmail;
}
