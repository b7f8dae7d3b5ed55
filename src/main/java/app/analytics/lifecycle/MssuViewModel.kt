/*
 * Drives a multi-step login/signup flow, where each step asks a use case for the next screen and
 * exposes the outcome through LiveData fields the UI observes. init starts the flow and shows its
 * first screen, and onNextClick then moves forward from whichever screen screenLiveData currently
 * holds. A successful result is either a screen, which is mapped into screen, button and toolbar
 * state, or a navigation event, which is passed on as it stands. A failure goes to errorLiveData.
 * currentState, currentScreenData and isNavigating mirror the last screen applied.
 */
package app.analytics.lifecycle

import androidx.lifecycle.MutableLiveData
import app.logging.logDebug
import app.logging.logInfo
import app.model.Failure as DomainError
import app.feed.model.JsonContext
import app.teldelor.model.MssuStep as DomainScreen
import app.teldelor.model.FormState
import app.core.domain.mssu.model.SubmitAction
import app.teldelor.model.MoveToNextRequest as MoveToNextScreenInput
import app.teldelor.model.MssuScreen
import app.teldelor.model.MssuNavigation as NavigationEvent
import app.teldelor.model.StartAuthenticationRequest as StartAuthenticationInput
import app.teldelor.usecase.MoveToAdditionalScreenUseCase
import app.teldelor.usecase.MoveToNextScreenUseCase
import app.teldelor.usecase.MoveToPreviousScreenUseCase
import app.teldelor.usecase.StartAuthenticationProcessUseCase
import app.paging.Failure
import app.paging.Success
import app.livedata.SingleLiveEvent
import app.teldelor.mapper.DomainScreenWrapperMapper
import app.teldelor.mapper.ScreenDisplayMapper
import app.teldelor.mapper.ScreenFlagMapper
import app.teldelor.AnimatedMssuScreenData
import app.teldelor.MssuAnimationType
import app.teldelor.MssuBottomButtonState
import app.teldelor.MssuSubmitLabel
import app.ui.viewmodel.IdlingViewModel
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MssuViewModel(
    private val startAuthenticationProcess: StartAuthenticationProcessUseCase,
    private val moveToNextScreen: MoveToNextScreenUseCase,
    @Suppress("unused") internal val moveToAdditionalScreen: MoveToAdditionalScreenUseCase,
    @Suppress("unused") internal val moveToPreviousScreen: MoveToPreviousScreenUseCase,
    val analyticsHelper: ActivityLifecycleCallbacks,
    internal val domainMssuScreenDataToPresentationMssuScreenDataMapper: DomainScreenWrapperMapper,
    internal val screenDataToMssuSubmitLabelMapper: ScreenDisplayMapper,
    internal val screenDataToMssuToolbarBackButtonEnabledMapper: ScreenFlagMapper,
) : IdlingViewModel() {
    /**
     * Set by init and read by onNextClick, so onNextClick before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ocularContext: JsonContext
    val stateLiveData = MutableLiveData<MssuBottomButtonState>()
    val screenLiveData = MutableLiveData<AnimatedMssuScreenData>()
    val submittingLiveData = MutableLiveData<Boolean>()
    val firstStepLiveData = MutableLiveData<Boolean>()
    val secondStepLiveData = MutableLiveData<Boolean>()
    val thirdStepLiveData = MutableLiveData<Boolean>()
    val errorLiveData = SingleLiveEvent<DomainError>()
    val navigationLiveData = MutableLiveData<NavigationEvent>()
    /**
     * Updated together with stateLiveData whenever a new screen is applied, so it holds the submit
     * label of the screen last shown.
     */
    var currentState = MssuSubmitLabel()
    var isNavigating = false
    /**
     * Raw domain screen of the last applied result; it stays null until the first screen arrives.
     */
    var currentScreenData: MssuScreen? = null

    fun init(startOnSignup: Boolean, ocularContext: JsonContext) {
        launchIdling {
            Timber.logDebug(TAG, "init(): startOnSignup = $startOnSignup")
            // The request flag is the negation of startOnSignup, so init(true, ...) sends false
            // and init(false, ...) sends true.
            when (val result = startAuthenticationProcess(StartAuthenticationInput(!startOnSignup))) {
                is Success -> when (val data = result.value) {
                    is DomainScreen -> {
                        // The mappers run on Dispatchers.Default, and the LiveData writes below
                        // happen after withContext returns to the coroutine's own context.
                        val mssuSubmitLabel = withContext(Dispatchers.Default) {
                            screenDataToMssuSubmitLabelMapper.map(data.screen)
                        }
                        val animatedMssuScreen = withContext(Dispatchers.Default) {
                            AnimatedMssuScreenData(
                                domainMssuScreenDataToPresentationMssuScreenDataMapper.map(data),
                                resolveDirection(data.index, data.index),
                                screenDataToMssuToolbarBackButtonEnabledMapper
                                    .map(data.screen),
                            )
                        }
                        screenLiveData.value = animatedMssuScreen
                        // The first screen shows its submit label with the second flag false,
                        // matching the value onNextClick restores after a successful step.
                        stateLiveData.value = MssuBottomButtonState(mssuSubmitLabel, false)
                        currentState = mssuSubmitLabel
                        currentScreenData = data.screen
                    }
                    is NavigationEvent -> {
                        navigationLiveData.value = data
                    }
                    else -> Timber.logInfo(TAG, "InitFirstScreen: nothing was done")
                }
                is Failure -> errorLiveData.value = result.value
            }
        }
        // Assigned after launchIdling is called, outside its block.
        this.ocularContext = ocularContext
    }

    fun onNextClick(
        id: String,
        userInput: FormState,
        kind: SubmitAction.Kind,
    ) {
        launchIdling {
            // A click made before any screen has been applied is ignored.
            val currentScreen = screenLiveData.value ?: return@launchIdling
            val state = stateLiveData.value
            // Only the NEXT kind marks the bottom button and submittingLiveData as busy; the
            // provider kinds instead reset their own step flag at the end.
            if (kind == SubmitAction.Kind.NEXT && state != null) {
                stateLiveData.value = MssuBottomButtonState(state.submitLabel, true)
                submittingLiveData.value = true
            }
            Timber.logDebug(TAG, "onNextClick(): screenName = $id")
            Timber.logDebug(TAG, "onNextClick(): screenUserInput = [redacted]")
            Timber.logDebug(TAG, "onNextClick(): calledFrom = $kind")
            when {
                // The helper is called only when the shown screen is a login or signup start
                // screen; on any other screen neither call is made.
                isLoginStartScreen(currentScreen) -> analyticsHelper.onTerminate()
                isSignupStartScreen(currentScreen) -> analyticsHelper.onBackgrounded()
            }
            val params = currentScreen.screenData.params
            // The shown screen's params are applied to the form state before that form state goes
            // into the request.
            userInput.applyParams(params)
            val input =
                MoveToNextScreenInput(
                    label = id,
                    screenIndex = currentScreen.screenData.screenId,
                    formState = userInput,
                    jsonContext = ocularContext,
                    provider = kind.provider,
                )
            when (val result = moveToNextScreen(input)) {
                is Success -> when (val data = result.value) {
                    is DomainScreen -> {
                        val mssuSubmitLabel = withContext(Dispatchers.Default) {
                            screenDataToMssuSubmitLabelMapper.map(data.screen)
                        }
                        val animatedMssuScreen = withContext(Dispatchers.Default) {
                            AnimatedMssuScreenData(
                                screenData = domainMssuScreenDataToPresentationMssuScreenDataMapper.map(data),
                                animationType = resolveDirection(
                                    currentScreen.screenData.screenId,
                                    data.index,
                                ),
                                toolbarBackButtonEnabled = screenDataToMssuToolbarBackButtonEnabledMapper
                                    .map(data.screen),
                            )
                        }
                        screenLiveData.value = animatedMssuScreen
                        stateLiveData.value = MssuBottomButtonState(mssuSubmitLabel, false)
                        submittingLiveData.value = false
                        currentState = mssuSubmitLabel
                        // Cleared only when a new screen is applied; the navigation and failure
                        // branches leave it unchanged.
                        isNavigating = false
                        currentScreenData = data.screen
                    }
                    is NavigationEvent -> {
                        navigationLiveData.value = data
                    }
                    else -> {
                        Timber.logInfo(TAG, "MoveToNextScreen: nothing was done")
                    }
                }
                is Failure -> {
                    errorLiveData.value = result.value
                    submittingLiveData.value = false
                    // Restores the button state captured before the click, which may be null;
                    // postValue delivers it later on the main thread rather than at once.
                    stateLiveData.postValue(state)
                }
            }
            // Runs after both success and failure, so the flag for APPLE, FACEBOOK or GOOGLE is
            // set to false whatever the result was.
            when (kind) {
                SubmitAction.Kind.NEXT -> {
                    // submitting state is handled above
                }
                SubmitAction.Kind.APPLE -> {
                    firstStepLiveData.postValue(false)
                }
                SubmitAction.Kind.FACEBOOK -> {
                    secondStepLiveData.postValue(false)
                }
                SubmitAction.Kind.GOOGLE -> {
                    thirdStepLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * Compares only the two ids, with no notion of which screens they are; equal ids give INIT.
     */
    internal fun resolveDirection(currentScreenId: Int, newScreenId: Int): MssuAnimationType {
        return when {
            newScreenId > currentScreenId -> MssuAnimationType.FORWARD
            newScreenId < currentScreenId -> MssuAnimationType.BACKWARD
            else -> MssuAnimationType.INIT
        }
    }

    /**
     * True only when the presentation data is a LoginStartScreen instance.
     */
    fun isLoginStartScreen(screen: AnimatedMssuScreenData) = screen.screenData.data is LoginStartScreen

    /**
     * True only when the presentation data is a SignupStartScreen instance.
     */
    fun isSignupStartScreen(screen: AnimatedMssuScreenData) = screen.screenData.data is SignupStartScreen

    companion object {
        private const val TAG = "MssuViewModel"
    }
}
