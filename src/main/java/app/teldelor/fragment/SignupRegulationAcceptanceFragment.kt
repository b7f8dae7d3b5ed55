/*
 * Signup step where the user accepts the terms of use and the privacy policy. A checkbox records
 * acceptance, and two buttons open the linked documents through the injected DestinationRouter.
 * Texts and destinations come from SignupRegulationAcceptanceScreen, and the checkbox is
 * prechecked once from the "arg:accept_rules_and_regulations" argument. showError puts a
 * validation message on the checkbox, and checking or unchecking it clears that message again.
 */
package app.teldelor.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.CheckBox
import app.inject
import app.model.Failure
import app.teldelor.model.FormState
import app.navigation2.DestinationRouter
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.tippingcanoe.mydealz.R
import javax.inject.Inject

internal class SignupRegulationAcceptanceFragment : ImageTitleFragment<SignupRegulationAcceptanceScreen>() {

    @Inject
    lateinit var destinationUtilsBridge: DestinationRouter

    override val screenId: String
        get() = "sign_up_regulation_acceptance"

    override val backgroundResId: Int
        get() = 2131231181

    /**
     * These are nullable because they exist only after onViewCreated, so setLoading and
     * createFormState tolerate earlier calls.
     */
    private var termsOfUseButton: Button? = null
    private var privacyPolicyButton: Button? = null
    private var acceptanceCheckBox: CheckBox? = null

    /**
     * While loading, both links and the checkbox are disabled so acceptance cannot change
     * mid-request.
     */
    override fun setLoading(isLoading: Boolean) {
        termsOfUseButton?.isEnabled = !isLoading
        privacyPolicyButton?.isEnabled = !isLoading
        acceptanceCheckBox?.isEnabled = !isLoading
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mssu_regulation_acceptance, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        acceptanceCheckBox = view.findViewById<CheckBox>(R.id.fragment_mssu_regulation_acceptance_checkbox).apply {
            text = screenData?.checkboxText
        }
        privacyPolicyButton =
            view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_privacy_policy).apply {
                text = screenData?.privacyPolicyText
            }
        termsOfUseButton = view.findViewById<Button>(R.id.fragment_mssu_regulation_acceptance_button_terms_of_use).apply {
            text = screenData?.termsOfUseText
        }

        titleView.text = screenData?.title
        acceptanceCheckBox?.setOnCheckedChangeListener(ClearErrorOnCheckListener)
        // Code 0 opens the privacy policy, and any other code, here 1, opens the terms of use.
        privacyPolicyButton?.setOnClickListener(RegulationLinkClickListener(0, this))
        termsOfUseButton?.setOnClickListener(RegulationLinkClickListener(1, this))

        // Copied to a local val so the null check smart-casts it for the getBoolean call.
        val arguments = arguments
        // This runs only on first creation, so a restored checkbox state is not overridden. A
        // missing or false argument leaves the checkbox unchecked.
        if (savedInstanceState == null && arguments != null
            && arguments.getBoolean("arg:accept_rules_and_regulations")
        ) {
            acceptanceCheckBox?.isChecked = true
        }
    }

    /**
     * If the view is gone, the rules count as not accepted.
     */
    override fun createFormState(): FormState {
        return FormState(
            screenId, acceptance = acceptanceCheckBox?.isChecked ?: false
        )
    }

    override fun showError(error: Failure.ValidationError) {
        acceptanceCheckBox?.error = error.validation
    }

    /**
     * Injects before super.onAttach, so destinationUtilsBridge is set before any later callback.
     * The click handlers read it and would throw if it were still uninitialized.
     */
    override fun onAttach(context: Context) {
        inject(this)
        super.onAttach(context)
    }

    private class RegulationLinkClickListener(
        private val type: Int,
        private val fragment: SignupRegulationAcceptanceFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (type) {
                // If the screen data has no destination, the click does nothing.
                0 -> {
                    val destination = fragment.screenData?.privacyPolicyDestination
                    // navigate receives the host activity and the destination, along with the
                    // fixed "signup_regulations" and "link" strings and the same flag values for
                    // both links.
                    if (destination != null) fragment.destinationUtilsBridge.navigate(
                        fragment.requireActivity(),
                        false,
                        false,
                        destination,
                        "signup_regulations",
                        "link",
                        true,
                        false
                    )
                }
                else -> {
                    val destination = fragment.screenData?.termsOfUseDestination
                    if (destination != null) fragment.destinationUtilsBridge.navigate(
                        fragment.requireActivity(),
                        false,
                        false,
                        destination,
                        "signup_regulations",
                        "link",
                        true,
                        false
                    )
                }
            }
        }
    }

    companion object {

        /**
         * One stateless listener is shared by every instance and clears the error on whichever
         * CompoundButton fired it.
         */
        private val ClearErrorOnCheckListener =
            CompoundButton.OnCheckedChangeListener { checkBox, _: Boolean -> checkBox.error = null }
    }
}
