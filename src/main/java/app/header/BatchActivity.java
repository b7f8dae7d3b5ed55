/*
 * Forwards each intent delivered to an already running instance to the Batch SDK, after the
 * platform has handled it.
 */
package app.header;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;

import com.batch.android.Batch;

public abstract class BatchActivity extends AppCompatActivity {

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Batch.onNewIntent(this, intent);
    }
}
