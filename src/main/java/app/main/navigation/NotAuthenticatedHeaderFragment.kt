/*
 * Header shown to signed-out users. Its single button starts the sign-in flow of MssuActivity with
 * a JSON context naming this screen and action, and passes this fragment as the caller.
 */
package app.main.navigation

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.feed.model.JsonContext
import com.pelnono.presentation.mssu.MssuActivity
import com.tippingcanoe.mydealz.R
import org.json.JSONObject

class NotAuthenticatedHeaderFragment : Fragment(R.layout.fragment_profile_header_not_authenticated) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Button>(R.id.profile_button_authenticate).setOnClickListener {
            // The context travels as a serialized JSON string, with null as the second value.
            val jsonObject = JSONObject()
            jsonObject.put("screen_name", "own_user_profile")
            jsonObject.put("action", "signing_header")
            MssuActivity.startForResultFromFragment(
                fragment = this,
                ocularContext = JsonContext(jsonObject.toString(), null)
            )
        }
    }
}
