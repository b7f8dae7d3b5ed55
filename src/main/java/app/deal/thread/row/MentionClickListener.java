/*
 * When a user suggestion is clicked, this listener replaces the partly typed mention before the
 * cursor with the mention prefix, the user's tag and a trailing space. It marks the prefix and tag
 * with a mention span that carries the user id, then hides the suggestions.
 */
package app.deal.thread.row;

import android.text.Editable;
import android.text.Spanned;
import android.view.View;

import com.pelnono.apps.android.text.style.PepperUserMentionSpan;

import app.api.context.HtmlConstants;
import app.helpers.CommonHelpers;
import app.mention.MentionTextWatcher;
import app.postthread.ui.follow.MentionSuggestionsFragment;
import app.ui.viewholders.UserHeaderHolder;

public final class MentionClickListener implements View.OnClickListener
{
	public final SmallUserAvatarBinder binder;

	public MentionClickListener(SmallUserAvatarBinder binder)
	{
		this.binder = binder;
	}

	@Override
	public final void onClick(final View view)
	{
		final SmallUserAvatarBinder.SmallUserAvatarListener listener = this.binder.listener;
		final UserHeaderHolder tag = (UserHeaderHolder)view.getTag();
		// The binder's listener must be a MentionSuggestionsFragment, or this cast throws; its
		// mentionAdapter supplies the edit text being typed into.
		final MentionTextWatcher mentionAdapter = ((MentionSuggestionsFragment)listener).mentionAdapter;
		final long userId = tag.userId;
		final String s = tag.tag;
		final int cursorPosition = HtmlConstants.getCursorPosition(mentionAdapter.editText.getSelectionStart(), mentionAdapter.editText.getSelectionEnd());
		// A negative cursor position or mention start leaves the text unchanged, but the
		// suggestions are still hidden below.
		if (cursorPosition > -1) {
			final Editable text = mentionAdapter.editText.getText();
			final int mentionStart = HtmlConstants.findMentionStart(text, cursorPosition);
			if (mentionStart > -1) {
				final String appendTwoStrings = CommonHelpers.appendTwoStrings(new StringBuilder(), HtmlConstants.MENTION_PREFIX, s);
				// With mentionStart 10 and a prefix plus tag of 6 characters, the text is replaced
				// up to the cursor and the span covers 10 to 16. The space at 16 stays outside the
				// span, and EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of it.
				text.replace(mentionStart, cursorPosition, appendTwoStrings + " ");
				text.setSpan(new PepperUserMentionSpan(userId), mentionStart, mentionStart + appendTwoStrings.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		((MentionSuggestionsFragment)listener).hideSuggestions();
	}
}
