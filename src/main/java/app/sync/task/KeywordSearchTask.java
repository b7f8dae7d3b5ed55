/*
 * Describes one keyword to add. readArguments copies the hash, keyword, temperature, instant-email
 * flag and serialized context from the bundle. addTasks then places a single KeywordAddSync built
 * from these values on the chain that KeywordBaseTask hands in.
 */
package app.sync.task;

import android.content.Context;
import android.os.Bundle;

import app.feed.model.JsonContext;
import app.sync.action.KeywordAddSync;
import startup.task.base.ChainedTask;

public class KeywordSearchTask extends KeywordBaseTask {
    public String keywordHash;
    public String keyword;
    public int temperature;
    public boolean instantEmail;
    public JsonContext ocularContext;

    public KeywordSearchTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // Both strings default to null and temperature to 0 when absent, and the context cast
        // yields null when no entry exists.
        keywordHash = arguments.getString("arg:keyword_hash", null);
        keyword = arguments.getString("arg:keyword", null);
        temperature = arguments.getInt("arg:temperature", 0);
        instantEmail = arguments.getBoolean("arg:instant_email", false);
        ocularContext = (JsonContext) arguments.getSerializable("arg:ocular_context");
    }

    @Override
    public void addTasks(Context context, ChainedTask chainedTask) {
        KeywordAddSync keywordAddSync = new KeywordAddSync(context,
                keywordHash,
                keyword,
                temperature,
                instantEmail,
                ocularContext);
        chainedTask.tasks.add(keywordAddSync);
    }
}
