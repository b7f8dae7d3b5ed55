/*
 * Runs a three-step app rating card in a list. inflateViewHolder fills each step's pane once from
 * the constant card models and wires its buttons. bindViewHolder shows only the pane of
 * currentStep. A button click passes its step to the matching callback. On the initial question,
 * the click also reveals the review pane (yes) or the feedback pane (no) with a circular animation
 * and hides the old pane when the animation ends. currentStep lives on the delegate, so every
 * holder it creates shares it, and it moves only once.
 */
package app.apprating

import android.view.View
import android.view.ViewAnimationUtils
import app.ui.display.bindText
import app.util.setTextOrHide
import app.image.binding.InstanceViewBinder
import app.onboarding.model.OnboardingCardModel
import app.presentation.adapter.delegate.AdapterDelegate
import app.resolveColor
import app.ui.display.ColorAttribute
import app.ui.display.ImageResource
import app.ui.display.ItemModel
import app.ui.display.StringResource
import com.tippingcanoe.mydealz.R
import kotlin.math.hypot

class AppRatingDelegate(
  private val onYesClicked: (Step) -> Unit,
  private val onNoClicked: (Step) -> Unit,
  private val imageLoader: InstanceViewBinder
) : AdapterDelegate<AppRatingViewHolder, AppRatingCardDisplayModel>(
  R.layout.item_app_rating_card
) {

  override fun getViewType() = R.id.adapter_delegate_view_type_onboarding_card_app_rating

  override fun inflateViewHolder(view: View): AppRatingViewHolder {
    val viewHolder = AppRatingViewHolder(view)
    // All three panes are set up at inflation rather than in bindViewHolder, because their content
    // never changes.
    Step.values().forEach { step ->
      val stepContent = viewHolder.getStepContent(step)
      val stepModel = when (step) {
        Step.INITIAL_QUESTION -> initialCard
        Step.APP_REVIEW -> appReviewCard
        Step.EMAIL_FEEDBACK -> emailFeedbackCard
      }
      imageLoader.bindImage(stepContent.image, stepModel.image)
      stepContent.text.bindText(stepModel.text)
      stepContent.positiveButton.setTextOrHide(stepModel.positiveButton)
      stepContent.negativeButton.setTextOrHide(stepModel.negativeButton)
      stepContent.itemView.setBackgroundColor(
        stepModel.backgroundColor.resolveColor(stepContent.itemView.context)
      )
      // The callback runs first with the step that was showing, then revealNextStep runs. On the
      // review or feedback step the reveal does nothing, so only the callback takes effect.
      stepContent.positiveButton.setOnClickListener {
        onYesClicked(step)
        revealNextStep(viewHolder, true)
      }
      stepContent.negativeButton.setOnClickListener {
        onNoClicked(step)
        revealNextStep(viewHolder, false)
      }
    }
    return viewHolder
  }

  override fun bindViewHolder(
    viewHolder: AppRatingViewHolder,
    displayModel: AppRatingCardDisplayModel
  ) {
    Step.values().forEach { step ->
      with(viewHolder.getStepContent(step).itemView) {
        // Visibility comes from the delegate-wide currentStep, so a rebind after a transition
        // shows the new pane directly, without animation.
        visibility = if (currentStep == step) View.VISIBLE else View.GONE
      }
    }
  }

  private fun revealNextStep(viewHolder: AppRatingViewHolder, isPositive: Boolean) {
    // Only the initial question leads anywhere; clicks on the two later steps leave currentStep
    // unchanged.
    if (currentStep == Step.INITIAL_QUESTION) {
      val nextStep = if (isPositive) Step.APP_REVIEW else Step.EMAIL_FEEDBACK
      val currentStepContent = viewHolder.getStepContent(currentStep)
      val clickedButton = when {
        isPositive -> currentStepContent.positiveButton
        else -> currentStepContent.negativeButton
      }
      val itemView = viewHolder.itemView
      val currentStepView = viewHolder.getStepContent(currentStep).itemView
      val nextStepView = viewHolder.getStepContent(nextStep).itemView
      // This gives the horizontal centre of the button in its parent's coordinates, for example
      // right 200 and left 40 give 200 − 80 = 120.
      val centerRelativeToViewX = clickedButton.right - (clickedButton.right - clickedButton.left) / 2
      val centerRelativeToViewY = clickedButton.top
      // Example: button top 120, height 48 gives 120 + 24 = 144.
      val centeredY = centerRelativeToViewY + clickedButton.height / 2
      // The radius is the item's diagonal, so the circle covers the whole card from any origin.
      // For example, 300 × 400 gives 500.
      val radiusFilledView = hypot(itemView.width.toFloat(), itemView.height.toFloat()).toFloat()

      ViewAnimationUtils.createCircularReveal(
        nextStepView,
        centerRelativeToViewX,
        centeredY,
        0f,
        radiusFilledView
      ).apply {
        // The old pane stays visible under the reveal until the animation ends, then the listener
        // sets it to GONE.
        addListener(ViewHidingAnimatorListener(currentStepView))
        // The target pane must be visible before start, or the reveal would animate a view that is
        // GONE.
        nextStepView.visibility = View.VISIBLE
        start()
      }

      // currentStep changes when the animation starts, not when it ends, so a rebind during the
      // animation already shows the next pane.
      this.currentStep = nextStep
    }
  }

  /**
   * This one field holds the state for all holders, and no shown code resets it to
   * INITIAL_QUESTION.
   */
  private var currentStep = Step.INITIAL_QUESTION

  companion object {
    /**
     * Each model's id is the view ID of its pane. The review and feedback cards share their button
     * texts and highlighted background.
     */
    private val initialCard = OnboardingCardModel(
      R.id.item_app_rating_card_initial_content.toLong(),
      backgroundColor = ColorAttribute(R.attr.appRatingCardBackground),
      image = ImageResource(R.drawable.ic_thumb_up_white_24dp),
      text = StringResource(R.string.app_rating_request_feeling),
      positiveButton = ItemModel.ListItem(StringResource(R.string.app_rating_yes)),
      negativeButton = ItemModel.ListItem(StringResource(R.string.app_rating_not_really))
    )
    private val appReviewCard = OnboardingCardModel(
      R.id.item_app_rating_card_app_review_content.toLong(),
      backgroundColor = ColorAttribute(R.attr.appRatingCardBackgroundHighlighted),
      image = ImageResource(R.drawable.ic_check_circle_white_24dp),
      text = StringResource(R.string.app_rating_positive_feeling),
      positiveButton = ItemModel.ListItem(StringResource(R.string.app_rating_sure)),
      negativeButton = ItemModel.ListItem(StringResource(R.string.app_rating_no_thanks))
    )
    private val emailFeedbackCard = OnboardingCardModel(
      R.id.item_app_rating_card_email_feedback_content.toLong(),
      backgroundColor = ColorAttribute(R.attr.appRatingCardBackgroundHighlighted),
      image = ImageResource(R.drawable.ic_help_white_24dp),
      text = StringResource(R.string.app_rating_negative_feeling),
      positiveButton = ItemModel.ListItem(StringResource(R.string.app_rating_sure)),
      negativeButton = ItemModel.ListItem(StringResource(R.string.app_rating_no_thanks))
    )

  }

}
