/*
 * Handles a delete click for the fragment's keyword. It hides the keyboard when the fragment has
 * an activity, calls reloadContent, and then starts the delete-keyword loader. The keyword hash is
 * the loader's only argument, and the fragment's third loader callbacks get the result.
 */
package app.presentation.activity;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import android.os.Bundle;
import android.view.View;

import app.ui.account.EditKeywordFragment;
import app.ixdetix.AppHelpers;
import com.pelnono.apps.android.app.activity.EditKeywordActivity;
import com.tippingcanoe.mydealz.R;

public final class DeleteKeywordClickListener implements View.OnClickListener {
   public final EditKeywordFragment fragment;

   public DeleteKeywordClickListener(EditKeywordFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      EditKeywordFragment fragment = this.fragment;
      int noResultCode = EditKeywordActivity.NO_RESULT_CODE;
      FragmentActivity activity = fragment.getActivity();
      // getActivity returns null when the fragment is detached, and then the keyboard step is
      // skipped.
      if (activity != null) {
         AppHelpers.hideKeyboard(activity);
      }

      fragment.reloadContent();
      Bundle args = new Bundle(1);
      args.putString("arg:keyword_hash", fragment.keywordHash);
      // initLoader reuses an existing loader with this id rather than starting another, so a
      // repeat tap while one exists starts no second delete.
      LoaderManager.getInstance(fragment).initLoader(R.id.loader_delete_keyword, args, fragment.loaderCallbacks3);
   }
}
