package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Nullable properties may be absent or null in JSON; every non-null one, like result, is required.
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

  /**
   * result and the behavior fields stay plain strings, so values other than these constants still
   * deserialize.
   */
  companion object {
    const val VALUE_RESULT_VALID = "valid"
    const val VALUE_RESULT_INVALID = "invalid"
    const val VALUE_BUTTON_BEHAVIOR_DESTINATION = "destination"
  }

  /**
   * Both buttons require text and behavior; their destinations and pixel URLs may be missing.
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
