/*
 * Builds a smiley provider from the smileys table. For each row and each requested size, it either
 * records only the text-to-name mapping or decodes an image file from the app's smiley directory
 * and scales it to the height for that size. The resulting array and maps are wrapped in a
 * MappedSmileyProvider stored in smileyResult, and the bundle reports status 1. The sizes and the
 * editor filter come from readArguments.
 */
package f.a.g.a.h.a.loaders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.pelnono.apps.android.app.PepperApplication;
import com.tippingcanoe.mydealz.R;

import app.api.context.MappedSmileyProvider;
import app.api.context.SmileyProvider;
import app.common.AppConstants;
import app.ixdetix.AppHelpers;
import com.app.apps.android.uri.ContentUris;
import app.tasks.runner.Loader;
import app.helpers.CommonHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SmileyLoader extends Loader {
    /**
     * When true, rows whose smileys_available_in_editor equals 0 are excluded.
     */
    public boolean onlyAvailableInEditor = false;
    /**
     * Size keys such as "__smiley_16dp". They pick the target height and are appended to the
     * smiley text to key drawables.
     */
    public String[] sizes;

    /**
     * One entry per row in query order, each holding that row's smileys_text value.
     */
    public String[] smileyNames = new String[0];
    /**
     * Keys are smiley text plus size, giving one drawable per text and size, plus the "!default!"
     * placeholder.
     */
    public final Map<String, Drawable> drawables = new HashMap<>();
    /**
     * Maps smiley text to smiley name for each row handled, whether or not a drawable was built.
     */
    public final Map<String, String> smileyTexts = new HashMap<>();
    public SmileyProvider smileyResult;

    public SmileyLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object loadInBackground() {
        Context context = this.context;
        // With an empty sizes array, the table is not read and the provider is built from an empty
        // array and the maps as they stand.
        if (this.sizes.length != 0) {
            Drawable placeholder = context.getDrawable(R.drawable.smiley_placeholder_height_16dp);
            int width = placeholder.getIntrinsicWidth();
            int height = placeholder.getIntrinsicHeight();
            placeholder.setBounds(0, 0, width, height);
            // This is interpreted as a placeholder smiley.
            this.drawables.put("!default!", placeholder);

            Cursor cursor;
            {
                String query = CommonHelpers.resolveFileName(ContentUris.smileysUri);
                SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(query);
                queryBuilder.columns(new String[] {
                        "smileys_name",
                        "smileys_text",
                        "smileys_last_updated_at"
                });
                if (onlyAvailableInEditor) {
                    queryBuilder.selection("smileys_available_in_editor != ?", new String[] { "0" });
                }
                // Ordering by smileys_order fixes each entry's index in smileyNames.
                queryBuilder.orderBy("smileys_order");
                cursor = PepperApplication.sharedDatabase.query(queryBuilder.create(), null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The array is sized from the row count and filled by cursor position, so
                    // index i holds the i-th row.
                    this.smileyNames = new String[cursor.getCount()];
                    int smileyNameIndex = cursor.getColumnIndex("smileys_name");
                    int smileyTextIndex = cursor.getColumnIndex("smileys_text");
                    int smileyLastUpdatedAtIndex = cursor.getColumnIndex("smileys_last_updated_at");
                    do {
                        this.smileyNames[cursor.getPosition()] = cursor.getString(smileyTextIndex);
                        for (String size : sizes) {
                            String smileyName = cursor.getString(smileyNameIndex);
                            int heightCode = AppHelpers.getSmileyHeightCode(size);
                            // The file path is taken when getSmileyDrawableId returns 0 for the
                            // name and height code, or when the row's smileys_last_updated_at is
                            // at or after AppConstants.RELEASE_TIMESTAMP. Otherwise only the
                            // text-to-name entry is recorded and no drawable is built.
                            if (AppHelpers.getSmileyDrawableId(context.getResources(), smileyName, heightCode) == 0
                                    || cursor.getInt(smileyLastUpdatedAtIndex) >= AppConstants.RELEASE_TIMESTAMP) {
                                smileyName = cursor.getString(smileyNameIndex);
                                String smileyText = cursor.getString(smileyTextIndex);
                                // The key check skips decoding when the same text and size already
                                // have a drawable, for instance when two rows share one text.
                                if (!this.drawables.containsKey(smileyText + size)) {
                                    int smileySizeCode = AppHelpers.getSmileyHeightCode(size);
                                    File filesDir = context.getFilesDir();
                                    File smileyDirectory = new File(filesDir, "smiley_directory");
                                    // The file name is built from the smiley name and height code,
                                    // inside smiley_directory under the app's files directory.
                                    File smileyFile = new File(smileyDirectory,
                                            AppHelpers.getSmileyResourceName(smileyName, smileySizeCode));
                                    if (!smileyFile.exists()) {
                                        // Smiley not available, can only display the text.
                                        smileyTexts.put(smileyText, smileyName);
                                    } else {
                                        Bitmap bitmap;
                                        if ((bitmap = BitmapFactory.decodeFile(
                                                smileyFile.getAbsolutePath())) != null) {
                                            int insetBottom = context.getResources()
                                                    .getDimensionPixelSize(R.dimen.smiley_inset_bottom);
                                            int insetLeft = context.getResources()
                                                    .getDimensionPixelSize(R.dimen.smiley_inset_left);
                                            int insetRight = context.getResources()
                                                    .getDimensionPixelSize(R.dimen.smiley_inset_right);

                                            int smileyHeight;
                                            char c = 65535;
                                            // Maps the size to c: "__smiley_16dp" gives 0,
                                            // "__smiley_18dp" gives 1, "__smiley_24dp" gives 2,
                                            // and any other string keeps 65535.
                                            switch (size.hashCode()) {
                                                case -1723904353:
                                                    if (size.equals("__smiley_16dp")) {
                                                        c = 0;
                                                    }
                                                    break;
                                                case -1723902431:
                                                    if (size.equals("__smiley_18dp")) {
                                                        c = 1;
                                                    }
                                                    break;
                                                case -1723876484:
                                                    if (size.equals("__smiley_24dp")) {
                                                        c = 2;
                                                    }
                                                    break;
                                            }
                                            // c 0 selects smiley_size_16 and c 1 selects
                                            // smiley_size_18. Every other value, unknown sizes
                                            // included, falls to smiley_size_24.
                                            if (c != 0) {
                                                if (c != 1) {
                                                    smileyHeight = context.getResources()
                                                            .getDimensionPixelSize(R.dimen.smiley_size_24);
                                                } else {
                                                    smileyHeight = context.getResources()
                                                            .getDimensionPixelSize(R.dimen.smiley_size_18);
                                                }
                                            } else {
                                                smileyHeight = context.getResources()
                                                        .getDimensionPixelSize(R.dimen.smiley_size_16);
                                            }
                                            // The width keeps the aspect ratio using integer
                                            // division. For example, a 64x48 bitmap at a height of
                                            // 32 px becomes 64*32/48 = 42 px wide.
                                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                                                    bitmap.getWidth() * smileyHeight / bitmap.getHeight(),
                                                    smileyHeight,
                                                    true);
                                            Drawable drawable = new BitmapDrawable(context.getResources(), scaledBitmap);
                                            drawable.setBounds(0, 0,
                                                    scaledBitmap.getWidth(),
                                                    scaledBitmap.getHeight());
                                            // The inset wrapper adds left, right and bottom space
                                            // around the scaled image. Its intrinsic size includes
                                            // these insets, so the second setBounds covers them.
                                            drawable = new InsetDrawable(drawable,
                                                    insetLeft, 0, insetRight, insetBottom);
                                            drawable.setBounds(0, 0,
                                                    drawable.getIntrinsicWidth(),
                                                    drawable.getIntrinsicHeight());
                                            // Stored under text plus size; for example, text T at
                                            // "__smiley_18dp" uses the key T + "__smiley_18dp".
                                            this.drawables.put(smileyText + size, drawable);
                                            smileyTexts.put(smileyText, smileyName);
                                        } else {
                                            smileyFile.getAbsolutePath();
                                            // Smiley could not be decoded: handled as a missing file.
                                            smileyTexts.put(smileyText, smileyName);
                                        }
                                    }
                                }
                            } else {
                                smileyTexts.put(cursor.getString(smileyTextIndex), cursor.getString(smileyNameIndex));
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        // The provider is built even when no rows were read, so smileyResult is set whenever this
        // method returns normally.
        smileyResult = new MappedSmileyProvider(smileyNames, drawables, smileyTexts);
        bundle.putInt("arg:status", 1);
        return bundle;
    }

    @Override
    public void readArguments(Bundle bundle) {
        sizes = bundle.getStringArray("arg:sizes");
        onlyAvailableInEditor = bundle.getBoolean("arg:only_available_in_editor", false);
    }
}
