/*
 * Reads an editor note object's text, name, availability flag, order and last-update value into an
 * EditorNote, and commit appends it to the session's editorNotes list. reset replaces the note so
 * the listed one is not changed by later parsing.
 */
package app.api.parser;

import android.content.Context;
import android.util.JsonReader;

import app.api.parser.base.SessionParser;
import app.criteria.model.EditorNote;

import java.io.IOException;
import java.util.ArrayList;

public class NoteParser extends SessionParser {
    public EditorNote note;

    public NoteParser(Context context, FeedData feedData, NoteArgs args) {
        super(context, feedData);
        this.note = new EditorNote();
    }

    @Override
    public void parseField(JsonReader reader, String name) throws IOException {
        if ("text".equals(name)) {
            this.note.text = reader.nextString();
        } else if ("name".equals(name)) {
            this.note.name = reader.nextString();
        } else if ("available_in_editor".equals(name)) {
            this.note.availableInEditor = reader.nextInt();
        } else if ("order".equals(name)) {
            this.note.order = reader.nextInt();
        } else if ("last_updated_at".equals(name)) {
            this.note.lastUpdatedAt = reader.nextLong();
        } else {
            // Other fields are skipped whole to keep the reader aligned.
            reader.skipValue();
        }
    }

    @Override
    public void commit() {
        FeedData session = this.session;
        EditorNote note = this.note;
        // The list is created on the first commit; unlike the id-keyed maps, duplicate notes are
        // all kept in order.
        if (session.editorNotes == null) {
            session.editorNotes = new ArrayList<>();
        }
        session.editorNotes.add(note);
    }

    @Override
    public void reset() {
        this.note = new EditorNote();
    }
}
