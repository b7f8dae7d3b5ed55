package com.pelnono.apps.android.api.content;

/**
 * One parsed rich content: its key, the plain text and the summary of its tags (the
 * rich_content_content and rich_content_tags_info of its row).
 */
public class RichContentEntity {

    public final RichContentKey key = new RichContentKey();
    public String text;
    public String summary;
}
