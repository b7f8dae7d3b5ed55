/*
 * Each subtype is a Parcelable description of one screen. The field-less objects write nothing.
 * The data classes write their fields in constructor order, strings first through writeStrings and
 * then any Int, Boolean or nested Parcelable. The shared creator helper builds a
 * Parcelable.Creator from a read lambda, and each subtype exposes it as a @JvmField CREATOR, the
 * static field the platform looks for. Every CREATOR has to read values in the same order and with
 * the same types as its writeToParcel writes them.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.model.Destination

/**
 * What one screen of the sign-up and login flow shows: its texts, as the fragments read them. The
 * activity hands it to the fragment in its arguments, so each screen is Parcelable.
 */
sealed class ScreenData : Parcelable {
    /**
     * 0 says no subtype puts file descriptors in the parcel.
     */
    override fun describeContents() = 0

    /**
     * The field-less objects use this empty write as it is, and every subtype with fields
     * overrides it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

/**
 * The function is inline with reified T so arrayOfNulls can build an Array<T?> of the real element
 * type. read is crossinline because it is called inside the anonymous object, not directly in the
 * function body.
 */
private inline fun <reified T> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}

object LoginStartScreen : ScreenData() {
    /**
     * Reading returns the same singleton, so identity checks and when branches on the object still
     * match after unparcelling.
     */
    @JvmField val CREATOR = creator { LoginStartScreen }
}

object SignupStartScreen : ScreenData() {
    @JvmField val CREATOR = creator { SignupStartScreen }
}

data class LoginEmailUsernamePromptScreen(val title: String?, val hint: String?) : ScreenData() {
    /**
     * Writes the title and then the hint, and the CREATOR reads two strings in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, hint)
    companion object {
        @JvmField val CREATOR = creator { LoginEmailUsernamePromptScreen(it.readString(), it.readString()) }
    }
}

data class LoginPasswordPromptScreen(val title: String?, val hint: String?, val helpText: String?) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, hint, helpText)
    companion object {
        @JvmField val CREATOR = creator { LoginPasswordPromptScreen(it.readString(), it.readString(), it.readString()) }
    }
}

data class LoginForgotPasswordScreen(val title: String?, val hint: String?) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, hint)
    companion object {
        @JvmField val CREATOR = creator { LoginForgotPasswordScreen(it.readString(), it.readString()) }
    }
}

data class LoginResetPasswordConfirmationScreen(
    val title: String?,
    val firstSection: String?,
    val secondSection: String?
) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, firstSection, secondSection)
    companion object {
        @JvmField val CREATOR = creator { LoginResetPasswordConfirmationScreen(it.readString(), it.readString(), it.readString()) }
    }
}

/** The logged-in user's name is the subtitle, under the title, with the user's picture. */
data class LoginConfirmationScreen(val title: String?, val subtitle: String?, val imageUrl: String?) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, subtitle, imageUrl)
    companion object {
        @JvmField val CREATOR = creator { LoginConfirmationScreen(it.readString(), it.readString(), it.readString()) }
    }
}

data class SignupEmailPromptScreen(val title: String?, val hint: String?) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, hint)
    companion object {
        @JvmField val CREATOR = creator { SignupEmailPromptScreen(it.readString(), it.readString()) }
    }
}

data class SignupEmailAlreadyExistsScreen(val title: String?, val hint: String?, val forgotPasswordText: String?) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, hint, forgotPasswordText)
    companion object {
        @JvmField val CREATOR = creator { SignupEmailAlreadyExistsScreen(it.readString(), it.readString(), it.readString()) }
    }
}

data class SignupPasswordPromptScreen(val title: String?, val hint: String?) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStrings(title, hint)
    companion object {
        @JvmField val CREATOR = creator { SignupPasswordPromptScreen(it.readString(), it.readString()) }
    }
}

/** [maxLength] caps the user name the field takes. */
data class SignupUsernamePromptScreen(val title: String?, val hint: String?, val maxLength: Int) : ScreenData() {
    /**
     * maxLength is written after the two strings, so the CREATOR's readInt comes third.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrings(title, hint)
        dest.writeInt(maxLength)
    }
    companion object {
        @JvmField val CREATOR = creator { SignupUsernamePromptScreen(it.readString(), it.readString(), it.readInt()) }
    }
}

/** The user name prompt after a sign-in with a provider; [maxLength] caps the user name. */
data class SocialSignupUsernamePromptScreen(val title: String?, val hint: String?, val maxLength: Int) : ScreenData() {
    /**
     * Same layout as the plain user name prompt: two strings, then the Int cap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrings(title, hint)
        dest.writeInt(maxLength)
    }
    companion object {
        @JvmField val CREATOR = creator { SocialSignupUsernamePromptScreen(it.readString(), it.readString(), it.readInt()) }
    }
}

/** [showPopover] asks for the popover that tells the user to validate the e-mail address. */
data class SignupConfirmationScreen(
    val title: String?,
    val imageUrl: String?,
    val section1: String?,
    val section2: String?,
    val showPopover: Boolean
) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrings(title, imageUrl, section1, section2)
        // The flag is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(if (showPopover) 1 else 0)
    }
    companion object {
        @JvmField val CREATOR = creator {
            SignupConfirmationScreen(it.readString(), it.readString(), it.readString(), it.readString(), it.readInt() == 1)
        }
    }
}

/** The rules to accept: the checkbox text, and the terms of use and privacy policy links with where they lead. */
data class SignupRegulationAcceptanceScreen(
    val title: String?,
    val checkboxText: String?,
    val termsOfUseText: String?,
    val privacyPolicyText: String?,
    val termsOfUseDestination: Destination?,
    val privacyPolicyDestination: Destination?
) : ScreenData() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStrings(title, checkboxText, termsOfUseText, privacyPolicyText)
        // writeParcelable records the object's class along with it, or writes a null marker.
        // readParcelable can then rebuild either a Destination or null for each of the two links.
        dest.writeParcelable(termsOfUseDestination, flags)
        dest.writeParcelable(privacyPolicyDestination, flags)
    }
    companion object {
        @JvmField val CREATOR = creator {
            // This loader lets readParcelable find the Destination class when it reads the two
            // links.
            val loader = Destination::class.java.classLoader
            SignupRegulationAcceptanceScreen(it.readString(), it.readString(), it.readString(), it.readString(),
                it.readParcelable(loader), it.readParcelable(loader))
        }
    }
}

/**
 * Writes the strings one by one in argument order, nulls included, so a null title reads back as
 * null.
 */
private fun Parcel.writeStrings(vararg values: String?) = values.forEach { writeString(it) }
