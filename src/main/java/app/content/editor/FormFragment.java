/*
 * Rich content editor screen that keeps a form id across recreation and shows a loading state when
 * content is submitted.
 */
package app.content.editor;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.widget.EmptyView;

import app.di.AppProviders;

public abstract class FormFragment extends RichContentEditorFragment {

  public String formId;

  @Override public void onContentSubmitted(RichContentHolder holder) {
    // The empty view is set to LOADING before the parent reload runs and before onContentLoaded
    // gets the holder.
    emptyView.setType(EmptyView.Type.LOADING);
    super.reloadContent();
    onContentLoaded(holder);
  }

  public abstract void onContentLoaded(RichContentHolder holder);

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      this.formId = AppProviders.newFormId();
    } else {
      String formId = savedInstanceState.getString("state:form_id");
      // A missing or empty saved id is replaced with a new one.
      this.formId = !TextUtils.isEmpty(formId) ? formId : AppProviders.newFormId();
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // Writes the same flag EmptyViewFragment reads on restore to decide whether to reload.
    outState.putBoolean("state:is_empty_view_shown", hasEmptyState());
    contentPresenter.saveState(outState);
    outState.putString("state:form_id", formId);
  }

  @Override public void reloadContent() {
    super.reloadContent();
  }
}
