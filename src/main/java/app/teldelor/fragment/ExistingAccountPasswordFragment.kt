/*
 * Password prompt for an email that already has an account, adding a forgot-password link to the
 * inherited text input. Clicks on the link go through ForgotPasswordClickListener to callback.
 * callback is the hosting activity if it implements ForgotPasswordCallback, and null otherwise, so
 * clicks do nothing on other hosts. setLoading(true) disables both the input and the link, and
 * false enables them again.
 */
package app.teldelor.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pelnono.presentation.mssu.model.ScreenData
import com.tippingcanoe.mydealz.R

abstract class ExistingAccountPasswordFragment<T: ScreenData> : BaseScreenFragment2<T>() {
    var callback: ForgotPasswordCallback? = null
    var forgotPasswordView: TextView? = null
    override val backgroundResId = R.drawable.ic_password

    interface ForgotPasswordCallback {
        fun onForgotPasswordClick(view: View)
    }

    override fun setLoading(loading: Boolean) {
        textInputLayout?.isEnabled = !loading
        forgotPasswordView?.isEnabled = !loading
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so the listener reads callback at click time instead of
        // capturing it when the view is built.
        callback = requireActivity() as? ForgotPasswordCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mssu_password_prompt_existing_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.fragment_mssu_password_prompt_existing_account_button_forgot_password)
            .apply {
                setOnClickListener(ForgotPasswordClickListener(this, this@ExistingAccountPasswordFragment))
                // Kept so setLoading and subclasses can reach the link once the view exists.
                forgotPasswordView = this
            }

        textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }

    class ForgotPasswordClickListener(
        private val textView: TextView,
        private val fragment: ExistingAccountPasswordFragment<*>): View.OnClickListener {
        override fun onClick(view: View) {
            fragment.callback?.onForgotPasswordClick(textView)
        }
    }
}
