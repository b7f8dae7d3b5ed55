package app.thread.submission

import app.navigation.Command
import app.paging.Failure
import app.paging.Success
import app.thread.list.ListBannerModel.ListBannerEntry
import app.thread.model.ThreadType
import app.thread.navigation.ThreadNavigationResult
import app.thread.navigation.ThreadNavigationUseCase.ThreadNavigationParams
import app.ui.display.ImageUrl
import app.ui.display.ItemModel.RegularItem
import app.ui.display.toDestination
import com.pelnono.presentation.model.ThreadSubmissionUserPreFilledFields
import kotlinx.coroutines.withContext
import thread.submission.header.model.ThreadSubmissionHeaderDisplayModel
import thread.submission.state.ThreadSubmissionAction
import thread.submission.state.ThreadSubmissionCheckResultViewState

/**
 * Pre-validates the user's URL and voucher code, then shows a result screen, shows an error, or
 * opens the destination the validation returned.
 */
suspend fun PreSubmissionViewModel.checkResultInit(userFields: ThreadSubmissionUserPreFilledFields) {
    // Exhaustive over the prefilled-field subtypes, so a new subtype fails compilation here until
    // it is mapped.
    val type = when (userFields) {
        is ThreadSubmissionUserPreFilledFields.Deal -> ThreadType.DEAL
        is ThreadSubmissionUserPreFilledFields.Voucher -> ThreadType.VOUCHER
    }
    val param = ThreadNavigationParams(
        threadType = type,
        url = userFields.url,
        code = userFields.voucherCode
    )
    val viewState = when (val result = preValidateThread(param)) {
        is Success -> when (val threadNavigationResult = result.value) {
            is ThreadNavigationResult.Invalid -> {
                threadNavigationResult.screenViewPixelUrl?.let {
                    // The pixel URL is stored before tracking so that trackScreenView reports this
                    // result; with no URL, no screen view is tracked.
                    screenViewUrl = it
                    trackScreenView()
                }
                ThreadSubmissionCheckResultViewState.ResultState(
                    headerInfo = ThreadSubmissionHeaderDisplayModel(
                        icon = threadNavigationResult.imageUrl?.let(::ImageUrl),
                        title = threadNavigationResult.title.toStringLiteral(),
                        description = threadNavigationResult.description.toStringLiteral()
                    ),
                    threads = threadNavigationResult.threads
                        ?.mapIndexed { index, thread ->
                            ListBannerEntry(
                                thread = thread,
                                position = thread.id,
                                uniqueId = index.toString()
                            )
                        }
                        ?.map {
                            it.toListItem(uniqueIdProvider, timeProvider, false)
                        },
                    firstButtonInfo = RegularItem(
                        title = threadNavigationResult.firstButtonInfo.text.toStringLiteral(),
                        onClick = {
                            handlePreValidation(threadNavigationResult.firstButtonInfo)
                        }
                    ),
                    secondButtonInfo = RegularItem(
                        title = threadNavigationResult.secondButtonInfo.text.toStringLiteral(),
                        onClick = {
                            handlePreValidation(threadNavigationResult.secondButtonInfo)
                        }
                    )
                )
            }
            is ThreadNavigationResult.Valid -> {
                val destination = threadNavigationResult.destination.toDestination()
                // The command and the state are posted on the dispatcher from
                // coroutineDispatcherProvider.
                withContext(coroutineDispatcherProvider.get()) {
                    mutableResult.postValue(
                        ThreadSubmissionAction.Global(
                            Command.OpenDestination(
                                destination = destination,
                                baseType = "thread_presubmission",
                                referrer = "thread_presubmission_result"
                            )
                        )
                    )
                }
                // Valid yields no view state: the user is sent to the destination instead, so the
                // check screen keeps its previous state.
                null
            }
        }
        is Failure -> {
            ThreadSubmissionCheckResultViewState.ErrorState(
                errorMessage = result.value.toText()
            )
        }
    }
    // Only the Invalid and Failure branches reach this post; a Valid result posted its navigation
    // command above.
    if (viewState != null) {
        withContext(coroutineDispatcherProvider.get()) {
            mutableState.postValue(viewState)
        }
    }
}
