/*
 * Describes a snackbar as text, a duration and an optional action button, with value equality over
 * all three so identical models compare equal.
 */
package app.ui.display

import android.view.View

/**
 * The displayed model for a snackbar
 *
 * @property text      the snackbar text
 * @property duration  the snackbar display time
 * @property actionButton the snackbar action button
 */
class SnackbarDisplayModel(
    val text: TextModel,
    val duration: Int = 0,
    val actionButton: SnackbarButton? = null
) {
    /**
     * Equality includes the onClick listener, so two buttons with the same text but different
     * listener objects are unequal unless the listener class defines its own equality.
     */
    class SnackbarButton(val text: TextModel, val onClick: View.OnClickListener) {
        override fun equals(other: Any?): Boolean = when {
            this === other -> true
            other !is SnackbarButton -> false
            else -> when {
                text != other.text -> false
                onClick != other.onClick -> false
                else -> true
            }
        }

        override fun hashCode(): Int = 31 * text.hashCode() + onClick.hashCode()

        override fun toString(): String {
            return "Button(text=$text, onClick=$onClick)"
        }
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is SnackbarDisplayModel -> false
        else -> when {
            text != other.text -> false
            duration != other.duration -> false
            actionButton != other.actionButton -> false
            else -> true
        }
    }

    /**
     * A missing action button adds 0; for example, text hash h, duration 0 and no button give 31 *
     * 31 * h.
     */
    override fun hashCode(): Int = 31 * (31 * text.hashCode() + duration) + (actionButton?.hashCode() ?: 0)

    override fun toString(): String {
        return "SnackbarDisplayModel(text=$text, duration=$duration, actionButton=$actionButton)"
    }
}
