package app.sync.task;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.sync.action.PostSubmitSync;
import app.tasks.runner.Loader;
import com.pelnono.apps.android.api.content.RichContentHolder;
import startup.task.base.ChainedTask;

import java.util.ArrayList;

/**
 * Posts a {@link Thread} to the server.
 */
public class ThreadPostTask extends Loader
{
    /**
     * The ID of the form
     */
    public String formId;

    /**
     * The unique identifier of the {@link Thread}
     */
    public long threadId = -1;

    /**
     * The unique identifier of the {@link Group}
     */
    public long mainGroupId = -1;

    /**
     * The identifier the post will be morphed to
     */
    public long morphToId = -1;

    /**
     * The unique identifier of the thread type
     */
    public long threadTypeId = -1;

    /**
     * The thread's title
     */
    public String title;

    /**
     * The rich content to send
     */
    public RichContentHolder richContentHolder;

    /**
     * The URI of the deal instance
     */
    public String uri;

    /**
     * The price of the deal
     */
    public String price;

    /**
     * The regular price of the deal
     */
    public String regularPrice;

    /**
     * The price off of the deal
     */
    public String priceOff;

    /**
     * The percentage off of the deal
     */
    public String percentageOff;

    /**
     * The voucher code of the deal
     */
    public String voucherCode;

    /**
     * Is the deal local?
     */
    public boolean local;

    /**
     * Is the deal not suitable for work?
     */
    public boolean nsfw;

    /**
     * Is the deal a clearance?
     */
    public boolean clearance;

    /**
     * Are the shipping costs free?
     */
    public boolean shippingCostsFree;

    /**
     * The shipping costs of the deal
     */
    public String shippingCosts;

    /**
     * The location in which the package will be dispatched from
     */
    public String dispatchedFrom;

    /**
     * The date in which the deal starts
     */
    public long startDate;

    /**
     * The date in which the deal expires
     */
    public long expirationDate = 0;

    /**
     * The unique identifiers of the locations to which the deal applies
     */
    public long[] locationIds;

    /**
     * Should the existing images be kept?
     */
    public boolean keepImages;

    /**
     * The deal's image URI to send
     */
    public Uri imageUri;

    /**
     * The deal's image URL to send
     */
    public String imageUrl;

    /**
     * The deal's image path to send
     */
    public String imagePath;

    /**
     * Creates a new instance
     * @param context the context
     * @param bundle the bundle
     */
    public ThreadPostTask(final Context context, final Bundle bundle)
    {
        super(context, bundle);
    }

    /**
     * Missing IDs default to -1, dates to 0, flags to false and strings to null.
     */
    @Override
    public void readArguments(final Bundle arguments)
    {
        // Read all of the arguments into the class fields
        formId = arguments.getString("arg:form_id");
        threadId = arguments.getLong("arg:thread_id", -1);
        title = arguments.getString("arg:title");
        richContentHolder = arguments.getParcelable("arg:rich_content_holder");
        uri = arguments.getString("arg:uri");
        price = arguments.getString("arg:price");
        regularPrice = arguments.getString("arg:regular_price");
        priceOff = arguments.getString("arg:price_off");
        percentageOff = arguments.getString("arg:percentage_off");
        voucherCode = arguments.getString("arg:voucher_code");
        mainGroupId = arguments.getLong("arg:main_group_id", -1);
        locationIds = arguments.getLongArray("arg:location_ids");
        dispatchedFrom = arguments.getString("arg:dispatched_from");
        threadTypeId = arguments.getLong("arg:thread_type_id", -1);
        // Some keys differ from their field names (morph_to, is_local, are_shipping_costs_free),
        // so renaming a field does not rename its key.
        morphToId = arguments.getLong("arg:morph_to", -1);
        startDate = arguments.getLong("arg:start_date", 0);
        expirationDate = arguments.getLong("arg:expiration_date", 0);
        local = arguments.getBoolean("arg:is_local", false);
        nsfw = arguments.getBoolean("arg:is_nsfw", false);
        clearance = arguments.getBoolean("arg:is_clearance", false);
        shippingCostsFree = arguments.getBoolean("arg:are_shipping_costs_free", false);
        shippingCosts = arguments.getString("arg:shipping_costs");

        // Include the user's image
        keepImages = arguments.getBoolean("arg:keep_images", false);
        // With keepImages set, no new image is read even when one is present in the arguments.
        if (!keepImages) {
            // At most one image source is taken, checked in the order URL, path, URI. The later
            // ones are not read when an earlier key exists, even if its value is null.
            if (arguments.containsKey("arg:image_url")) {
                imageUrl = arguments.getString("arg:image_url");
            }

            // Check if the bundle contains an image file path
            else if (arguments.containsKey("arg:image_path")) {
                imagePath = arguments.getString("arg:image_path");
            }

            // Check if there is an image loaded
            else if (arguments.containsKey("arg:image_uri")) {
                imageUri = arguments.getParcelable("arg:image_uri");
            }
        }
    }

    /**
     * Every value is passed by position to PostSubmitSync. Neighbours share types (the price
     * strings, the long IDs, the booleans), so a swapped argument still compiles, and the order
     * must match its constructor.
     */
    @Override
    public Object loadInBackground()
    {
        // Post the thread to the server
        final PostSubmitSync postSync = new PostSubmitSync(context, formId, threadId, threadTypeId, morphToId, title,
            richContentHolder != null ? richContentHolder.getText() : null, uri, price, regularPrice, priceOff, percentageOff, voucherCode, mainGroupId,
            dispatchedFrom, keepImages, imageUri, imagePath, imageUrl, startDate, expirationDate, local, locationIds,
            nsfw, shippingCostsFree, shippingCosts,
            richContentHolder != null && richContentHolder.mentionedUsers != null ? richContentHolder.mentionedUsers : new ArrayList<String>(),
            clearance);
        final ChainedTask syncTask = new ChainedTask(context, bundle);
        syncTask.tasks.add(postSync);
        final int status = syncTask.run();

        // Verify that the thread creation was successful
        if (status == 1) {
            // On status 1 the returned IDs overwrite the incoming thread and type IDs in the same
            // bundle. On failure these keys keep the values the caller sent in.
            bundle.putLong("arg:thread_id", postSync.postId);
            bundle.putLong("arg:thread_type_id", postSync.replyId);
            // These flags and the type group ID are written only on success, so callers must check
            // the status before reading them.
            bundle.putBoolean("arg:display_update_pending", postSync.isFlagged);
            bundle.putBoolean("arg:display_moderation", postSync.isModerated);
            bundle.putLong("arg:type_group_id", postSync.createdId);
        }

        // Include the synchronization status
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
