package app.ui.sheets.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tippingcanoe.mydealz.R;

/**
 * Bottom sheet that lists the rows of the adapter its subclass sets on recyclerView. While that
 * adapter has no rows, the empty text shows in place of the list.
 */
public abstract class AdapterSheetBase extends BottomSheetDialogFragment
{
    public RecyclerView recyclerView;
    public View emptyView;

    /** Registered by the subclass on its adapter; shows the empty text while the list is empty. */
    public final RecyclerView.AdapterDataObserver emptyStateObserver =
            new RecyclerView.AdapterDataObserver()
            {
                @Override
                public void onChanged()
                {
                    RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                    boolean empty = adapter == null || adapter.getItemCount() == 0;
                    emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                    recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                }
            };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.adapter_sheet, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        emptyView = view.findViewById(R.id.adapter_sheet_empty);
        return view;
    }
}
