/*
 * Opens the full comment compose screen for the host's thread and carries over what was typed
 * inline. Non-empty text is wrapped in a rich-content holder and sent with action 1; empty text
 * sends action 0 and no holder. The result comes back to the host's onActivityResult under request
 * code 22136.
 */
package app.presentation.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;
import com.pelnono.apps.android.app.activity.PostCommentActivity;

public class PostCommentClickListener implements View.OnClickListener {
   public final BaseThreadActivity host;

   public PostCommentClickListener(BaseThreadActivity host) {
      super();
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      BaseThreadActivity host = this.host;
      Editable text = host.commentInput.getText();
      RichContentHolder holder;
      // Untrimmed check: whitespace-only text still counts as content here, unlike in
      // updateCommentControls.
      if (TextUtils.isEmpty(text)) {
         holder = null;
      } else {
         holder = RichContentHolder.create(new RichContentKey(), text);
      }

      long threadId = host.threadId;
      long threadTypeId = host.threadTypeId;
      boolean isEmpty = true;
      Intent intent = new Intent(host, PostCommentActivity.class);
      if (holder != null) {
         isEmpty = false;
         intent.putExtra("com.tippingcanoe.mydealz.extra:action", 1);
         intent.putExtra("com.tippingcanoe.mydealz.extra:rich_content_holder", holder);
      }

      if (isEmpty) {
         intent.putExtra("com.tippingcanoe.mydealz.extra:action", 0);
      }

      intent.putExtra("com.tippingcanoe.mydealz.extra:thread_id", threadId);
      intent.putExtra("com.tippingcanoe.mydealz.extra:type_thread_id", threadTypeId);
      // CLEAR_TOP with SINGLE_TOP reuses a compose screen already at the top instead of stacking a
      // second one.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      host.startActivityForResult(intent, 22136);
   }
}
