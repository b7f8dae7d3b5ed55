/*
 * Holds the three step panes of one rating card, each wrapped in an OnboardingCardViewHolder found
 * by view ID.
 */
package app.apprating

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.adapter.OnboardingCardViewHolder
import com.tippingcanoe.mydealz.R

class AppRatingViewHolder(view: View) : RecyclerView.ViewHolder(
  view
) {
  val initialContent = OnboardingCardViewHolder(view.findViewById(R.id.item_app_rating_card_initial_content))
  val appReviewContent = OnboardingCardViewHolder(view.findViewById(R.id.item_app_rating_card_app_review_content))
  val emailFeedbackContent = OnboardingCardViewHolder(view.findViewById(R.id.item_app_rating_card_email_feedback_content))

  /**
   * The when is exhaustive, so a new Step value needs its own pane here and in the delegate's
   * model choice.
   */
  fun getStepContent(step: Step) = when (step) {
    Step.INITIAL_QUESTION -> initialContent
    Step.APP_REVIEW -> appReviewContent
    Step.EMAIL_FEEDBACK -> emailFeedbackContent
  }
}
