/*
 * Keeps the listener, Glide request manager and image options used to show large user avatars. The
 * options crop each image to a circle and show the 40dp user placeholder both while loading and
 * when the URL is null.
 */
package app.deal.thread.row;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import com.tippingcanoe.mydealz.R;

import app.ui.feed.adapter.base.TailAdapter;

public class LargeUserAvatarBinder
{
	public interface LargeUserAvatarListener extends TailAdapter.TailCallbacks
	{
	}
	
	public final RequestOptions imageOptions;
	public final LargeUserAvatarListener listener;
	public final RequestManager requestManager;
	
	public LargeUserAvatarBinder(final LargeUserAvatarListener listener, final RequestManager requestManager) {
		this.listener = listener;
		this.requestManager = requestManager;
		this.imageOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.placeholder_user_image_40dp).fallback(R.drawable.placeholder_user_image_40dp);
	}
}
