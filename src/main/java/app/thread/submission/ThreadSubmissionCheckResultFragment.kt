/*
 * Shows the outcome of a remote check of a thread draft as a list with a header and thread rows,
 * plus a footer of up to two buttons. On view creation it builds an adapter that routes each item
 * class to a delegate and starts the check on the activity-scoped view model. It then observes two
 * streams. State redraws the list and the footer. Result maps actions to commands, back navigation
 * or opening a thread. A back press pops to the previous screen while analyzing or after an error,
 * and finishes the activity otherwise.
 */
package app.thread.submission

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.configureRecyclerView
import app.feed.model.JsonContext
import app.image.binding.InstanceInfoFormatter
import app.image.binding.InstanceViewBinder
import app.inject
import app.navigation.Command
import app.navigation.CommandHandler
import app.navigation2.VoteNavigator
import app.onboarding.model.EmptyViewState
import app.onboarding.model.ListItem
import app.ui.recycler.RecyclerFragment
import app.presentation.adapter.DelegatingListAdapter
import app.presentation.adapter.delegate.AdapterDelegateMap
import app.presentation.adapter.delegate.EmptyViewDelegate
import app.util.setTextOrHide
import app.thread.adapter.DealThreadDelegate
import app.thread.adapter.DiscussionThreadDelegate
import app.thread.adapter.FeedbackThreadDelegate
import app.thread.adapter.ThreadState
import app.thread.display.ThreadListItem
import thread.submission.header.delegate.ThreadSubmissionHeaderDelegate
import thread.submission.header.model.ThreadSubmissionHeaderDisplayModel
import thread.submission.state.ThreadSubmissionAction.Empty
import thread.submission.state.ThreadSubmissionAction.Global
import thread.submission.state.ThreadSubmissionAction.OpenThreadDetail
import thread.submission.state.ThreadSubmissionCheckResultViewState.AnalyzingState
import thread.submission.state.ThreadSubmissionCheckResultViewState.ErrorState
import com.bumptech.glide.Glide
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields
import com.tippingcanoe.mydealz.R
import javax.inject.Inject
import org.json.JSONObject

class ThreadSubmissionCheckResultFragment : RecyclerFragment(R.layout.fragment_thread_submission_check_result) {
  /**
   * The lateinit fields are filled by inject() in onAttach, so nothing may read them earlier.
   */
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var dateFormatterFactory: InstanceInfoFormatter.InstanceInfoFormatterFactory
  @Inject
  lateinit var imageLoaderFactory: InstanceViewBinder.ViewBinderFactory
  @Inject
  lateinit var adapterFactory: DelegatingListAdapter.Builder<ListItem>
  /**
   * This factory is referenced directly rather than injected.
   */
  private val emptyViewAdapterDelegateFactory = EmptyViewDelegate.EmptyViewDelegateFactory
  @Inject
  lateinit var threadBridge: VoteNavigator
  @Inject
  lateinit var globalCommandHandlerFactory: CommandHandler.CommandHandlerFactory

  /**
   * Scoped to the host activity, so it outlives this fragment's view. The lazy delegate reads
   * viewModelFactory only on first access, which comes after injection.
   */
  private val viewModel by activityViewModels<PreSubmissionViewModel> { viewModelFactory }

  override fun onAttach(context: Context) {
    // Injecting before super.onAttach ensures the fields are set before any later callback uses
    // them.
    inject()
    super.onAttach(context)
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, so coming back to this screen reports another view.
    viewModel.trackScreenView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tied to the view lifecycle, so the callback is removed with the view and only intercepts
    // back while it exists.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      handleBackPress()
    }


    // The request manager follows this fragment's lifecycle, so image loads stop with it.
    val requestManager = Glide.with(this)
    val imageLoader = imageLoaderFactory.create(requestManager)
    val dateFormatter = dateFormatterFactory.create(resources)
    val emptyViewAdapterDelegate =
      emptyViewAdapterDelegateFactory.create(imageLoader)

    val threadSubmissionHeaderAdapterDelegate =
      ThreadSubmissionHeaderDelegate(imageLoader)

    // The four empty lambdas make those callbacks do nothing on this screen. Only the data-status
    // callback reaches the view model.
    val dealThreadDelegateActive = DealThreadDelegate(
      ThreadState.ACTIVE,
      viewModel::showDataStatus,
      {},
      {},
      {},
      {},
      imageLoader,
      dateFormatter
    )

    val dealThreadDelegateExpired = DealThreadDelegate(
      ThreadState.EXPIRED,
      viewModel::showDataStatus,
      {},
      {},
      {},
      {},
      imageLoader,
      dateFormatter
    )
    val discussionThreadDelegateActive = DiscussionThreadDelegate(
      ThreadState.ACTIVE,
      viewModel::showDataStatus,
      {},
      imageLoader,
      dateFormatter
    )

    val discussionThreadDelegateExpired = DiscussionThreadDelegate(
      ThreadState.EXPIRED,
      viewModel::showDataStatus,
      {},
      imageLoader,
      dateFormatter
    )
    val feedbackThreadDelegateActive = FeedbackThreadDelegate(
      ThreadState.ACTIVE,
      viewModel::showDataStatus,
      imageLoader,
      dateFormatter
    )
    val feedbackThreadDelegateExpired = FeedbackThreadDelegate(
      ThreadState.EXPIRED,
      viewModel::showDataStatus,
      imageLoader,
      dateFormatter
    )

    // Each item class maps to one delegate. All four empty states share a single delegate. Active
    // and expired variants of each thread kind get separate instances that differ only by
    // ThreadState.
    val adapter = adapterFactory.build(
      AdapterDelegateMap(
        mapOf(
          EmptyViewState.CustomEmptyState::class to emptyViewAdapterDelegate,
          EmptyViewState.EmptyContentState::class to emptyViewAdapterDelegate,
          EmptyViewState.ErrorEmptyState::class to emptyViewAdapterDelegate,
          EmptyViewState.LoadingEmptyState::class to emptyViewAdapterDelegate,
          ThreadListItem.DetailedItem.ActiveDetailedItem::class to dealThreadDelegateActive,
          ThreadListItem.DetailedItem.ExpiredDetailedItem::class to dealThreadDelegateExpired,
          ThreadListItem.SummaryItem.ActiveSummaryItem::class to discussionThreadDelegateActive,
          ThreadListItem.SummaryItem.ExpiredSummaryItem::class to discussionThreadDelegateExpired,
          ThreadListItem.MinimalItem.ActiveMinimalItem::class to feedbackThreadDelegateActive,
          ThreadListItem.MinimalItem.ExpiredMinimalItem::class to feedbackThreadDelegateExpired,
          ThreadSubmissionHeaderDisplayModel::class to threadSubmissionHeaderAdapterDelegate
        )
      )
    )
    recyclerView.adapter = adapter
    recyclerView.configureRecyclerView()
    reload()
    // The argument is written by ThreadSubmissionCheckObserver under the same key. If it is
    // missing, error throws IllegalStateException and view creation fails.
    val preFilledFields = arguments?.getParcelable<ThreadSubmissionUserPreFilledFields>("arg:pre-filled_fields")
      ?: error("Arguments contain no entry for key arg:pre-filled_fields")
    // Starts the remote check of the pre-filled fields, replacing any check still running
    val submissionViewModel = viewModel
    val isVoucher = preFilledFields is ThreadSubmissionUserPreFilledFields.Voucher
    // State is set to analyzing synchronously before the launch, so observers and handleBackPress
    // see it at once. For example, voucher fields give AnalyzingState(true).
    submissionViewModel.mutableState.value = AnalyzingState(isVoucher)
    // onViewCreated runs again whenever the view is recreated while the view model persists, so
    // any earlier check is cancelled first.
    submissionViewModel.job?.cancel()
    submissionViewModel.job = submissionViewModel.launch(submissionViewModel.coroutineDispatcherProvider.ioDispatcher) {
      submissionViewModel.checkResultInit(preFilledFields)
    }
    // this.view is the view passed in above.
    val commandHandler = globalCommandHandlerFactory.create(
      requireActivity(), parentFragmentManager, viewLifecycleOwner, this.view
    )
    viewModel.result.observe(viewLifecycleOwner) {
      when (it) {
        is Global -> {
          // Only an OpenDestination command finishes the activity before it runs. Other commands
          // run with the activity kept.
          if (it.command is Command.OpenDestination) {
            requireActivity().finish()
          }
          commandHandler.execute(it.command)
        }
        // An Empty action is handled exactly like a back press.
        Empty -> handleBackPress()
        is OpenThreadDetail -> {
          val activity = requireActivity()
          // The context carries a JSON string naming this screen, with null as its second value.
          val jsonContext = JsonContext(
            JSONObject()
              .put("screen_name", "thread_presubmission_result")
              .toString(),
            null
          )
          // Passes the thread id and the numeric id of its type taken from the action's data
          // holder.
          threadBridge.voteDown(activity, jsonContext, it.dataHolder.threadId, it.dataHolder.threadType.id, null)
        }
      }
    }
    val footer = view.findViewById<View>(R.id.thread_submission_check_result_footer)
    val primary =
      footer.findViewById<Button>(R.id.thread_submission_check_result_primary_button)
    val secondary =
      footer.findViewById<Button>(R.id.thread_submission_check_result_secondary_button)
    viewModel.state.observe(viewLifecycleOwner) {
      adapter.submitList(it.items)
      primary.setTextOrHide(it.firstButton)
      secondary.setTextOrHide(it.secondButton)
      // The footer shows when at least one button text is non-null. If both are null, the whole
      // footer is hidden.
      footer.isVisible = it.firstButton != null || it.secondButton != null
    }
  }

  /**
   * In any other state, including a null value before the first emission, the whole activity
   * finishes instead of popping.
   */
  private fun handleBackPress() {
    val state = viewModel.state.value
    if (state is ErrorState || state is AnalyzingState) {
      parentFragmentManager.popBackStack()
    } else {
      requireActivity().finish()
    }
  }
}
