/*
 * Models the server's answer to a thread pre-check and turns it into a CheckResult. A "valid"
 * result carries a destination, and an "invalid" one carries screenInfo describing a screen with
 * two buttons. isValid checks that each result has the parts it needs, and toData relies on that
 * check. Through fromValues, each button becomes a navigate or a cancel action.
 */
package com.pelnono.network.apirepresentation

import app.list.model.toDomainRecord
import app.check.result.CheckResult
import app.feed.model.RegulationModel
import app.thread.navigation.ThreadNavigationResult
import app.paging.TimeSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The result string decides which optional part is used: destination for "valid", screenInfo for
 * "invalid". Parsing itself lets both be null.
 */
@JsonClass(generateAdapter = true)
data class ThreadPreValidationResultApiRepresentation(
  @Json(name = "result")
  val result: String,
  @Json(name = "destination")
  val destination: DestinationApiRepresentation?,
  @Json(name = "screen_info")
  val screenInfo: ScreenInfoApiRepresentation?
) {

  companion object {
    const val VALUE_RESULT_VALID = "valid"
    const val VALUE_RESULT_INVALID = "invalid"
    const val VALUE_BUTTON_BEHAVIOR_DESTINATION = "destination"
  }

  /**
   * Texts, behaviors and titles are non-null, so a response lacking any of them fails during
   * parsing; image, threads, destinations and pixel URLs may be absent.
   */
  @JsonClass(generateAdapter = true)
  data class ScreenInfoApiRepresentation(
    @Json(name = "header_title")
    val headerTitle: String,
    @Json(name = "image_url")
    val image: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "threads")
    val threads: List<ThreadApiRepresentation>?,
    @Json(name = "button1_text")
    val button1Text: String,
    @Json(name = "button1_behavior")
    val button1Behavior: String,
    @Json(name = "button1_destination")
    val button1Destination: DestinationApiRepresentation?,
    @Json(name = "button1_onclick_pixel_url")
    val button1OnClickPixelUrl: String?,
    @Json(name = "button2_text")
    val button2Text: String,
    @Json(name = "button2_behavior")
    val button2Behavior: String,
    @Json(name = "button2_destination")
    val button2Destination: DestinationApiRepresentation?,
    @Json(name = "button2_onclick_pixel_url")
    val button2OnClickPixelUrl: String?,
    @Json(name = "screen_view_pixel_url")
    val screenViewPixelUrl: String?
  )
}


/**
 * Builds a navigation action: navigates when a destination is given, cancels otherwise.
 */
fun ThreadNavigationResult.ThreadNavigationAction.Companion.fromValues(
    text: String,
    regulation: RegulationModel?,
    onClickPixelUrl: String?
): ThreadNavigationResult.ThreadNavigationAction {
    // Only whether a regulation is present picks the branch, and the click pixel URL is carried in
    // both NavigateToDestination and Cancel.
    return regulation
        ?.let { ThreadNavigationResult.ThreadNavigationAction.NavigateToDestination(text, regulation, onClickPixelUrl) }
        ?: ThreadNavigationResult.ThreadNavigationAction.Cancel(text, onClickPixelUrl)
}

/**
 * For example, if button2Behavior is "destination" and button2_destination is null, this returns
 * false even when button 1 is complete.
 */
fun ThreadPreValidationResultApiRepresentation.isValid(): Boolean {
    if (result == "valid" && destination == null) return false
    if (result == "invalid") {
        val screenInfo = screenInfo ?: return false
        if (screenInfo.button1Behavior == "destination" && screenInfo.button1Destination == null) return false
        if (screenInfo.button2Behavior == "destination" && screenInfo.button2Destination == null) return false
    }
    return true
}

/**
 * Precondition: isValid() returned true, because the !! below throw a NullPointerException on
 * exactly the parts isValid checks.
 */
fun ThreadPreValidationResultApiRepresentation.toData(timeProvider: TimeSource) : CheckResult {
    return when(result) {
        "valid" -> {
            CheckResult.Valid(destination!!.toData(timeProvider))
        }
        "invalid" -> {
            with(screenInfo!!) {
                // A button navigates when its destination is present and cancels when it is null;
                // the behavior string is not read here.
                CheckResult.Invalid(
                    headerTitle = headerTitle,
                    imageUrl = image,
                    title = title,
                    description = description,
                    threads = threads?.toData(),
                    firstButtonInfo = ThreadNavigationResult.ThreadNavigationAction.fromValues(
                        button1Text,
                        button1Destination?.toData(timeProvider)?.toDomainRecord(),
                        screenInfo.button1OnClickPixelUrl),
                    secondButtonInfo = ThreadNavigationResult.ThreadNavigationAction.fromValues(
                        button2Text,
                        button2Destination?.toData(timeProvider)?.toDomainRecord(),
                        screenInfo.button2OnClickPixelUrl),
                    screenViewPixelUrl = screenViewPixelUrl
                )
            }
        }
        else -> {
            throw IllegalStateException("This API representation is invalid!")
        }
    }
}
