/*
 * Shows an animated ring in place of a button's label while a loading flag is on. The constructor
 * reads the ring's gravity and color from theme attributes, then wraps a tinted GradientDrawable
 * in a RotateDrawable and aims one inflated animator at each. Turning loading on saves the text,
 * padding and compound drawables, clears the text and pads the button so the ring sits at the
 * start, center or end. Turning it off puts the saved values back. Both animators run only while
 * the view is attached and loading, and only the flag survives state saving through SavedState.
 */
package com.pelnono.loadingbutton

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RotateDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.tippingcanoe.mydealz.R

class LoadingButton(context: Context, attrs: AttributeSet?) :
    AppCompatButton(context, attrs, R.attr.loadingButtonStyle) {

    // 0 = start, 1 = center, 2 = end
    private val ringGravity: Int
    /**
     * The RotateDrawable shown as a compound drawable while loading; the same instance is reused
     * for every loading period.
     */
    private val ringDrawable: Drawable
    /**
     * Holds the rotation and ring animators, which updateRingAnimators always starts or cancels
     * together.
     */
    private val ringAnimators = ArrayList<ObjectAnimator>()

    init {
        val styledAttributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.LoadingButton,
                R.attr.loadingButtonStyle, 0
        )

        // Without the attribute, the value comes from the button's own gravity, which the
        // superclass constructor has already set.
        ringGravity = styledAttributes.getInt(
                R.styleable.LoadingButton_loadingRingGravity,
                getDefaultLoadingRingGravity()
        )

        val colorStateList =
            styledAttributes.getColorStateList(R.styleable.LoadingButton_loadingRingColor)
        // With no ring color attribute, the ring takes the label's text colors.
        val ringColor = colorStateList ?: textColors

        val rotateDrawable = ContextCompat.getDrawable(context, R.drawable.loading_ring) as RotateDrawable
        rotateDrawable.setLevel(5000)
        (AnimatorInflater.loadAnimator(context, R.animator.rotation_level) as ObjectAnimator).apply {
            target = rotateDrawable
            ringAnimators.add(this)
        }

        // Mutating gives this drawable its own state, so tinting it here does not reach other
        // drawables loaded from the same resource.
        val gradientDrawable = (rotateDrawable.drawable as GradientDrawable).mutate().apply {
            setTintList(ringColor)
            setLevel(5000)
        }

        (AnimatorInflater.loadAnimator(context, R.animator.ring_level) as ObjectAnimator).apply {
            target = gradientDrawable
            ringAnimators.add(this)
        }

        ringDrawable = rotateDrawable

        styledAttributes.recycle()
    }

    @SuppressLint("RtlHardcoded")
    private fun getDefaultLoadingRingGravity(): Int {
        val gravity = gravity
        // The whole gravity value is compared, so a value that combines START with a vertical flag
        // falls through to 1, the center.
        return when (gravity) {
            Gravity.LEFT, Gravity.START -> 0
            Gravity.RIGHT, Gravity.END -> 2
            else -> 1
        }
    }

    // Restore state.
    private var savedText: String? = null
    private var savedPadding: IntArray? = null
    private var savedCompoundDrawables: Array<Drawable?>? = null

    private var loadingState = false

    private var pendingPadding = false

    private fun applyLoadingPadding() {
        // Center gravity pads the start so the ring lands mid-button: a width of 300 and a ring
        // width of 48 give 150 - 24 = 126. This needs a laid-out width, which is why
        // setLoadingStateEnabled may defer it.
        val ringPadding = when (ringGravity) {
            0 -> resources.getDimensionPixelSize(R.dimen.button_loading_ring_padding_horizontal)
            1 -> width / 2 - ringDrawable.intrinsicWidth / 2
            else -> 0
        }
        val ringPaddingEnd = when (ringGravity) {
            2 -> resources.getDimensionPixelSize(R.dimen.button_loading_ring_padding_horizontal)
            else -> 0
        }

        setPaddingRelative(ringPadding, paddingTop, ringPaddingEnd, paddingBottom)
    }

    fun getLoadingStateEnabled(): Boolean = loadingState

    fun setLoadingStateEnabled(enable: Boolean) {
        // Repeated calls with the same value return here, so a second enable cannot overwrite the
        // saved label and padding with the loading ones.
        if (loadingState == enable) {
            return
        }

        loadingState = enable
        // Animators start only if the view is already attached; otherwise onAttachedToWindow
        // starts them.
        updateRingAnimators(ViewCompat.isAttachedToWindow(this))

        if (enable) {
            // toString keeps only the plain characters, so any styling on the label is not
            // restored.
            savedText = text.toString()

            savedPadding = intArrayOf(
                    paddingStart, paddingTop, paddingEnd, paddingBottom
            )

            savedCompoundDrawables = compoundDrawablesRelative

            text = null

            // Before the first layout the width is 0, so the padding waits for onSizeChanged.
            if (width > 0) {
                applyLoadingPadding()
            } else {
                pendingPadding = true
            }

            // Gravity 0 and 1 place the ring as the start drawable, and 2 places it as the end
            // drawable.
            val hasStartDrawable = ringGravity != 2
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (hasStartDrawable) ringDrawable else null, null,
                    if (hasStartDrawable) null else ringDrawable, null
            )
        } else {
            text = savedText
            savedPadding?.let { setPaddingRelative(it[0], it[1], it[2], it[3]) }
            savedCompoundDrawables?.let {
                setCompoundDrawablesRelativeWithIntrinsicBounds(it[0], it[1], it[2], it[3])
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = if (state is SavedState) state else null
        savedState?.let {
            setLoadingStateEnabled(it.loadingState)
        }
        super.onRestoreInstanceState(savedState?.superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).apply {
            loadingState = this@LoadingButton.loadingState
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Applies, once, the padding that setLoadingStateEnabled deferred while the width was
        // still 0.
        if (pendingPadding) {
            applyLoadingPadding()
            pendingPadding = false
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateRingAnimators(true)
    }

    override fun onDetachedFromWindow() {
        updateRingAnimators(false)
        super.onDetachedFromWindow()
    }

    /**
     * The isStarted check keeps a running animator from restarting at its first frame each time
     * this is called.
     */
    private fun updateRingAnimators(attached: Boolean) {
        for (animator in ringAnimators) {
            if (attached && loadingState) {
                if (!animator.isStarted) animator.start()
            } else {
                animator.cancel()
            }
        }
    }

    class SavedState : View.BaseSavedState {

        var loadingState = false

        /**
         * Reads fields in the order writeToParcel writes them: the superclass state first, then
         * the flag as 1 or 0.
         */
        constructor(source: Parcel) : super(source, null) {
            loadingState = source.readInt() == 1
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(if (loadingState) 1 else 0)
        }

        constructor(superState: Parcelable?) : super(superState)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
            }
        }
    }
}
