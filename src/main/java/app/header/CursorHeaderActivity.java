/*
 * Specializes the header for cursor rows. It loads a second image into firstHalfImage and a title
 * from subclass-named columns. It also makes the description a two-line, ellipsized text whose
 * clicks reach onDescriptionClicked.
 */
package app.header;

import com.bumptech.glide.Glide;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class CursorHeaderActivity extends HeaderActivity {

    public String titleText;

    @Override
    public final boolean bindHeader(Cursor data) {
        String originalUrl =
                data.getString(data.getColumnIndex(getFirstHalfImageColumnName()));
        // A null or empty URL clears any pending Glide request and the bitmap, so an earlier row's
        // image does not stay visible. This image is bound even when the base bindHeader then
        // returns false.
        if (!TextUtils.isEmpty(originalUrl)) {
            Glide.with(this)
                    .load(originalUrl)
                    .into(firstHalfImage);
        } else {
            Glide.with(this).clear(firstHalfImage);
            firstHalfImage.setImageBitmap(null);
        }

        return super.bindHeader(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A finishing activity's base onCreate returns before looking up views, so descriptionView
        // would still be null here.
        if (!isFinishing()) {
            descriptionView.setMaxLines(2);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setOnClickListener(new HeaderTextClickListener(this));
        }
    }

    @Override
    public final void bindSubtitle(Cursor cursor) {
        // The title is also kept in titleText for later use by subclasses.
        titleText = cursor.getString(cursor.getColumnIndex(getTitleColumnName()));
        titleView.setText(titleText);
    }

    public abstract String getFirstHalfImageColumnName();

    public abstract String getTitleColumnName();

    public abstract void onDescriptionClicked();
}
