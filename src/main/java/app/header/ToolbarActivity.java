/*
 * Base activity that inflates getLayoutResId() in onCreate and requires a Toolbar with id
 * R.id.toolbar in it. It installs that toolbar as the support action bar and sends the Up item to
 * onBackPressed, so Up and Back behave alike. Subclasses change the layout by overriding
 * getLayoutResId, and the new layout must still contain the toolbar.
 */
package app.header;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.tippingcanoe.mydealz.R;

/**
 * Base Activity class using a Toolbar.
 *
 * @see #toolbar
 */
public abstract class ToolbarActivity extends BatchActivity
{
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The content view must be set before findViewById; otherwise the toolbar lookup returns
        // null and onCreate throws.
        setContentView(getLayoutResId());

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar == null)
        {
            throw new RuntimeException("Your content must have a androidx.appcompat.widget.Toolbar whose id attribute is 'R.id.toolbar'");
        }

        setSupportActionBar(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public int getLayoutResId()
    {
        return R.layout.activity_toolbar;
    }
}
