package app.deal.thread.row;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.TailAdapter;
import f.e.a.q.f_2;

/**
 * Holds the listener, request manager and image options for small user avatars.
 */
public class SmallUserAvatarBinder
{
	public interface SmallUserAvatarListener extends TailAdapter.TailCallbacks
	{
	}
	
	public final f_2 imageOptions;
	public final SmallUserAvatarListener listener;
	public final f.e.a.i requestManager;
	
	public SmallUserAvatarBinder(final SmallUserAvatarListener listener, final f.e.a.i requestManager) {
		this.listener = listener;
		this.requestManager = requestManager;
		// The same placeholder drawable resource is passed to both calls.
		this.imageOptions = f_2.M().z(R.drawable.placeholder_user_image_24dp).n(R.drawable.placeholder_user_image_24dp);
	}
}
