/*
 * Shows time frames in a bottom sheet and hands the tapped one to a listener before closing.
 * Dependencies are injected on attach. onViewCreated builds a list adapter whose delegates are
 * chosen by display model class, asks the view model for the entries on first creation, and
 * submits each list it emits. The host must set timeFrameSelectionListener before a row is tapped,
 * because it is not injected and reading it while unset throws.
 */
package app.thread.timeframe

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.onboarding.model.ListItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnono.presentation.thread.hottest.TimeFrame
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

class TimeFrameSheetFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var timeFrameAdapterDelegateFactory: TimeFrameDelegate.TimeFrameDelegateFactory

    @Inject
    lateinit var timeFrameHeaderAdapterDelegateFactory: TimeFrameHeaderDelegate.TimeFrameHeaderDelegateFactory

    @Inject
    lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var timeFrameSelectionListener: TimeFrameSelectionListener

    private val viewModel: TimeFrameViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super so that the injected fields are set before any lifecycle
        // code reads them. The view model is created lazily from viewModelFactory on first access.
        inject()
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Cloning the inflater with a themed context makes the layout inflate under that style,
        // whatever the host's theme is.
        val localInflater = inflater.cloneInContext(ContextThemeWrapper(activity, R.style.Theme_Pepper))
        return localInflater.inflate(R.layout.fragment_recycler_view, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments or the key are missing, the time frame falls back to DAY.
        val selectedTimeFrame = arguments?.getParcelable<TimeFrame>("arg:selected_time_frame") ?: TimeFrame.DAY

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        val timeFrameDelegate = timeFrameAdapterDelegateFactory.create(::onTimeFrameSelected)
        val timeFrameHeaderDelegate = timeFrameHeaderAdapterDelegateFactory.create()
        val adapterDelegates = AdapterDelegateMap<ListItem>(mapOf(
                TimeFrameDisplayModel.TimeFrameHeaderDisplayModel::class to timeFrameHeaderDelegate,
                TimeFrameDisplayModel.TimeFrameValueDisplayModel::class to timeFrameDelegate
        ))
        val timeFrameAdapter = adapterFactory.build(adapterDelegates)
        recyclerView.adapter = timeFrameAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The entries load only on first creation. After recreation the view model still holds its
        // LiveData, and the latest value is delivered again to the new observer.
        if (savedInstanceState == null) {
            viewModel.launch(viewModel.coroutineDispatcherProvider.mainDispatcher) {
                viewModel.showTimeFrames(selectedTimeFrame)
            }
        }
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // recreated views don't stack observers.
        viewModel.timeFrames.observe(viewLifecycleOwner, Observer {
            timeFrameAdapter.submitList(it.timeFrames)
        })
    }

    private fun onTimeFrameSelected(timeFrame: TimeFrame) {
        timeFrameSelectionListener.onTimeFrameChosen(timeFrame)
        dismiss()
    }

    interface TimeFrameSelectionListener {
        fun onTimeFrameChosen(timeFrame: TimeFrame)
    }
}
