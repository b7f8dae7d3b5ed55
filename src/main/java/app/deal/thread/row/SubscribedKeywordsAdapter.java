/*
 * Binds subscribed keyword tags from a cursor. After the base row binding, each row can get up to
 * two small end icons: one when the keyword's temperature is above zero and one when its instant
 * email flag is 1. The icons are drawn side by side inside a single LayerDrawable. The column-name
 * methods give the CursorRowBinder base the columns for text, key, flag and order, and the two
 * lists are scratch space that each bind reuses.
 */
package app.deal.thread.row;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.ui.viewholders.DefaultCardViewHolder;
import app.ui.viewholders.TagHolderBase;
import app.helpers.CommonHelpers;
import app.list.adapter.base.CursorRowBinder;
import app.ixdetix.AppHelpers;
import com.tippingcanoe.mydealz.R;

import java.util.ArrayList;
import java.util.List;

public class SubscribedKeywordsAdapter extends CursorRowBinder {

	/**
	 * Scratch lists shared by every bindViewHolder call. Each bind clears them first, so two binds
	 * must not run at the same time.
	 */
	public final ArrayList<Integer> iconResIds = new ArrayList<>(2);
	public final List<Drawable> iconDrawables = new ArrayList<>(2);

	public SubscribedKeywordsAdapter(SubscribedKeywordsListener listener) {
		// The one-argument form defaults to interactive.
		this(listener, true);
	}

	public SubscribedKeywordsAdapter(SubscribedKeywordsListener listener, boolean isInteractive) {
		super(listener, isInteractive);
	}

	@Override
	public TagHolderBase inflateHolder(ViewGroup parent) {
		View view = CommonHelpers.inflateView(parent, R.layout.item_keyword_tag_subscribed, parent, false);
		// In selectable mode the text view's left and right margins are set to zero. The params
		// are set again so the change is applied to the view.
		if (selectable) {
			View textView = view.findViewById(R.id.tag_text);

			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
			params.leftMargin = 0;
			params.rightMargin = 0;
			textView.setLayoutParams(params);
		}
		return new DefaultCardViewHolder(view);
	}

	@Override
	public View.OnClickListener getClickListener() {
		return new TagClickListener(this);
	}

	public void bindViewHolder(DefaultCardViewHolder viewHolder, Cursor cursor, int position) {
		bindCursorRow(viewHolder, cursor, position);

		Context context = viewHolder.itemView.getContext();

		int temperature = cursor.getInt(cursor.getColumnIndex("subscribed_keywords_temperature"));
		int instantEmail = cursor.getInt(cursor.getColumnIndex("subscribed_keywords_instant_email"));
		// Only a value of exactly 1 counts as instant mail; any other value means no mail icon.
		boolean hasInstantMail = instantEmail == 1;

		LayerDrawable layer = null;
		iconResIds.clear();
		iconDrawables.clear();

		// The order of these checks sets the icon order: temperature first, then mail, so a row
		// with both shows the temperature icon at the start.
		if (temperature > 0) {
			iconResIds.add(R.drawable.ic_tag_temperature_16dp);
		}
		if (hasInstantMail) {
			iconResIds.add(R.drawable.ic_tag_mail_16dp);
		}

		// With no icons, layer stays null, and the final call removes any end drawable left over
		// from an earlier bind of a recycled row.
		if (iconResIds.size() > 0) {
			for (Integer resId : iconResIds) {
				Drawable icon = AppHelpers.getDrawable(context, resId);
				// A drawable that loads as null is skipped, so iconDrawables can end up with fewer
				// entries than iconResIds.
				if (icon != null) {
					Resources resources = context.getResources();
					Bitmap bitmap;
					if (icon instanceof BitmapDrawable) {
						bitmap = ((BitmapDrawable) icon).getBitmap();
					} else {
						// A drawable that is not already a bitmap is drawn once into an ARGB
						// bitmap at its intrinsic size, so every layer ends up as a
						// BitmapDrawable.
						bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(bitmap);
						icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						icon.draw(canvas);
					}
					BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
					// START gravity keeps each bitmap at its natural size, aligned to the start of
					// its layer bounds, instead of stretched to fill them.
					bitmapDrawable.setGravity(Gravity.START);
					iconDrawables.add(bitmapDrawable);
				}
			}

			Drawable[] iconLayers = iconDrawables.toArray(new Drawable[iconDrawables.size()]);
			layer = new LayerDrawable(iconLayers);

			// Layer 0 keeps a zero inset, and each later layer is shifted right by the total width
			// of the layers before it. For example, two icons 48px wide give layer 1 a left inset
			// of 48, so the icons sit side by side instead of overlapping.
			int icnCnt = layer.getNumberOfLayers();
			for (int i = 1; i < icnCnt; ++i) {
				// calculate the left offset depending on icon width;
				int leftOffset = 0;
				for (int j = 0; j < i; ++j) {
					leftOffset += layer.getDrawable(j).getIntrinsicWidth();
				}
				layer.setLayerInset(i, leftOffset, 0, 0, 0);
			}
		}

		// The layer goes in the end slot, sized by its intrinsic bounds, which include the insets:
		// 96px wide in the two-icon example. A null layer clears the slot.
		viewHolder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, layer, null);
	}

	@Override
	public String getFlagColumn() {
		// Each column name returned by these overrides is handed to the CursorRowBinder base.
		return "subscribed_keywords_instant_email";
	}

	@Override
	public String getTextColumn() {
		return "subscribed_keywords_label";
	}

	@Override
	public String getKeyColumn() {
		return "subscribed_keywords_hash";
	}

	@Override
	public String getOrderColumn() {
		// Temperature serves as the order column and also decides the temperature icon in
		// bindViewHolder.
		return "subscribed_keywords_temperature";
	}

	/**
	 * Receives keyword clicks along with the row's DefaultCardViewHolder.
	 */
	public interface SubscribedKeywordsListener {
		void onKeywordClick(View view, DefaultCardViewHolder holder);
	}
}
