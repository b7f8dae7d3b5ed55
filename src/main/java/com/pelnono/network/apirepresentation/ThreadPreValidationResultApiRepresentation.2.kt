package com.pelnono.network.apirepresentation

import app.core.data.destination.toDomainRecord
import app.check.result.CheckResult
import app.feed.model.RegulationModel
import app.thread.navigation.ThreadNavigationResult
import app.paging.TimeSource

/**
 * Builds a navigation action: navigates when a destination is given, cancels otherwise.
 */
fun ThreadNavigationResult.ThreadNavigationAction.Companion.fromValues(
    text: String,
    regulation: RegulationModel?,
    onClickPixelUrl: String?
): ThreadNavigationResult.ThreadNavigationAction {
    // A null regulation yields Cancel, so a button whose destination is absent still gets an
    // action with its text and pixel URL.
    return regulation
        ?.let { ThreadNavigationResult.ThreadNavigationAction.NavigateToDestination(text, regulation, onClickPixelUrl) }
        ?: ThreadNavigationResult.ThreadNavigationAction.Cancel(text, onClickPixelUrl)
}

/**
 * These checks cover the non-null assertions in toData: "valid" needs a destination, and "invalid"
 * needs screen info plus a destination for each button whose behavior is "destination".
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

fun ThreadPreValidationResultApiRepresentation.toData(timeProvider: TimeSource) : CheckResult {
    return when(result) {
        "valid" -> {
            // The destination is non-null here only if isValid returned true first.
            CheckResult.Valid(destination!!.toData(timeProvider))
        }
        "invalid" -> {
            // Screen info is non-null here only if isValid returned true first.
            with(screenInfo!!) {
                CheckResult.Invalid(
                    headerTitle = headerTitle,
                    image = image,
                    title = title,
                    description = description,
                    threads = threads?.toData(),
                    button1 = ThreadNavigationResult.ThreadNavigationAction.fromValues(
                        button1Text,
                        button1Destination?.toData(timeProvider)?.toDomainRecord(),
                        screenInfo.button1OnClickPixelUrl),
                    button2 = ThreadNavigationResult.ThreadNavigationAction.fromValues(
                        button2Text,
                        button2Destination?.toData(timeProvider)?.toDomainRecord(),
                        screenInfo.button2OnClickPixelUrl),
                    screenViewPixelUri = screenViewPixelUrl
                )
            }
        }
        else -> {
            // Any result other than "valid" or "invalid" ends here.
            throw IllegalStateException("This API representation is invalid!")
        }
    }
}
