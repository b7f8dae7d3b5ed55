/*
 * Binds image sources into ImageViews and as start or end compound drawables of TextViews. An
 * ImageResource without a transformation is set straight on the view. Every other source goes
 * through createRequest, which builds a Glide request from a drawable resource, a URL or a Lottie
 * animation and then adds a cached transformation. loadInto sends that request to an ImageView,
 * while loadCompoundDrawable sends it to a DrawableTextTarget that places the result on one side
 * of a TextView. The transformation cache is shared by all calls on one instance.
 */
package app.image.binding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.applyCompoundDrawables
import app.navigation2.BitmapProvider
import app.resolveColor
import app.resolveColorStateList
import app.setFrameRangeFromStart
import app.ui.display.ImageResource
import app.ui.display.ImageSource
import app.ui.display.ImageTransformation
import app.ui.display.ImageUrl
import app.ui.display.LottieAnimation
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import androidx.collection.LruCache
import androidx.core.widget.TextViewCompat
import java.lang.ref.WeakReference

/**
 * Implements InstanceViewBinder on top of a Glide RequestManager, with the BitmapProvider
 * supplying most of the transformations.
 */
internal class DefaultImageBinding(
    private val requestManager: RequestManager,
    private val transformationFactory: BitmapProvider
) : InstanceViewBinder {
    /**
     * Holds up to 8 built transformations keyed by ImageTransformation. A hit is reused whatever
     * context is passed later, so dimensions resolved when the entry was first built stay fixed.
     */
    private val imageCache = LruCache<ImageTransformation, Transformation<Bitmap>>(8)

    /**
     * A null source clears the image. An ImageResource with no transformation is resolved and set
     * directly without Glide, and every other source is loaded through Glide.
     */
    override fun bindImage(imageView: ImageView, imageSource: ImageSource?) {
        when (imageSource) {
            null -> imageView.setImageDrawable(null)
            is ImageResource -> {
                if (imageSource.transformation != null) {
                    loadInto(imageView, imageSource)
                } else {
                    val drawable = ContextCompat.getDrawable(imageView.context, imageSource.resId)
                    if (drawable != null && imageSource.tint != null) {
                        // mutate gives this drawable its own state, so the tint does not spread to
                        // other drawables loaded from the same resource.
                        drawable.mutate().setTint(
                            imageSource.tint.resolveColor(imageView.context)
                        )
                    }
                    imageView.setImageDrawable(drawable)
                }
            }
            else -> loadInto(imageView, imageSource)
        }
    }

    override fun bindText(textView: TextView, start: ImageSource?, end: ImageSource?) {
        // At most one side may be given. Passing both throws IllegalArgumentException, so the else
        // branch loads exactly one drawable.
        require(start == null || end == null) { "Both 'start' and 'end' were provided!" }
        when {
            // With neither side given, both compound drawable slots are set to null.
            start == null && end == null -> textView.applyCompoundDrawables(
                start = null,
                end = null
            )
            else -> {
                if (start != null) {
                    loadCompoundDrawable(
                        textView,
                        start,
                        DrawableTextTarget.Alignment.START
                    )
                }
                if (end != null) {
                    loadCompoundDrawable(
                        textView,
                        end,
                        DrawableTextTarget.Alignment.END
                    )
                }
            }
        }
    }

    /**
     * Builds the base Glide request for each source type. If the source has a transformation, it
     * is looked up in imageCache, or created and cached on a miss, and then added with transform.
     */
    private fun createRequest(context: Context, imageSource: ImageSource): RequestBuilder<Drawable> {
        var request = when (imageSource) {
            is ImageResource -> {
                // The resource is resolved and tinted here and handed to Glide as a ready Drawable
                // rather than as a resource id.
                val drawable = ContextCompat.getDrawable(context, imageSource.resId)
                if (imageSource.tint != null && drawable != null) {
                    drawable.mutate().setTint(imageSource.tint.resolveColor(context))
                }

                requestManager.load(drawable)
            }
            is ImageUrl -> {
                val builder = requestManager.load(imageSource.url)
                // placeholder and size hold resource ids as numbers, hence the toInt conversions.
                imageSource.placeholder?.let { builder.placeholder(it.toInt()) }
                // When both placeholder forms are set, the color placeholder is applied last.
                imageSource.placeholderColor?.let {
                    builder.placeholder(ColorDrawable(it.resolveColor(context)))
                }
                builder
            }
            is LottieAnimation -> {
                val drawable = LottieDrawable()
                // Parses the raw resource synchronously on the calling thread before the request
                // is built.
                val result = LottieCompositionFactory.fromRawResSync(
                    context,
                    imageSource.resId
                )
                drawable.setComposition(result.value)
                // Repeating animations restart from the beginning forever; otherwise the animation
                // plays once.
                if (imageSource.shouldRepeat) {
                    drawable.repeatMode = LottieDrawable.RESTART
                    drawable.repeatCount = LottieDrawable.INFINITE
                } else {
                    drawable.repeatCount = 0
                }
                imageSource.repeatRange?.let {
                    // A range whose first frame is 0 or less leaves the full frame range in place.
                    if (it.first > 0) {
                        if (imageSource.startsFromBeginning) {
                            drawable.setFrameRangeFromStart(it)
                        } else {
                            drawable.setMinAndMaxFrame(
                                it.first,
                                it.last
                            )
                        }
                    }
                }
                // The animation is started before Glide receives the drawable.
                drawable.playAnimation()

                requestManager.load(drawable)
            }
        }

        imageSource.transformation?.let { transformation ->
            val transformedBitmap = imageCache.get(transformation) ?: when (transformation) {
                is ImageTransformation.ColorFilter -> {
                    transformationFactory.getErrorBitmap(
                        transformation.color ?: 0
                    )
                }
                is ImageTransformation.Blur -> {
                    transformationFactory.getFallbackBitmap(context)
                }
                is ImageTransformation.PriceComparisonProductInList -> {
                    transformationFactory.getCircleBitmap(
                        context.resources.getDimensionPixelOffset(transformation.cornerRadius)
                    )
                }
                is ImageTransformation.CircleCrop -> CenterCrop()
                is ImageTransformation.Grayscale -> CircleCrop()
                is ImageTransformation.CropSquircle -> {
                    transformationFactory.getPlaceholderBitmap(
                        context.resources.getDimensionPixelOffset(
                            transformation.radius
                        )
                    )
                }
                is ImageTransformation.ThreadImageInLists -> {
                    transformationFactory.getTransformedBitmap(
                        context = context,
                        isExpired = transformation.isThreadExpired,
                        isNotSafeForWork = transformation.isThreadNotSafeForWork,
                        iconOverlay = transformation.iconOverlay
                    )
                }
                is ImageTransformation.UserListAvatar -> {
                    transformationFactory.getDefaultBitmap(
                        context = context,
                        shouldBeGrayScale = transformation.shouldImageBeGrayedOut
                    )
                }
            }.also { imageCache.put(transformation, it) }

            // request is reassigned because transform returns the builder to continue with.
            request = request.transform(transformedBitmap)
        }

        return request
    }

    private fun loadInto(view: ImageView, imageSource: ImageSource) {
        val context = view.context
        val request = createRequest(context, imageSource)
        (imageSource as? ImageUrl)?.size?.let {
            // The size dimension resource is resolved to pixels and passed as a single value,
            // which Glide uses for both width and height.
            request.override(context.resources.getDimensionPixelSize(it.toInt()))
        }

        // Glide replaces any earlier load into the same ImageView with this one.
        request.into(view)
    }

    /**
     * Applies an ImageResource tint to the TextView's compound drawables and builds the request.
     * It then loads the request into a new DrawableTextTarget, sized from the ImageUrl size or
     * left at the original size, and returns that target.
     */
    private fun loadCompoundDrawable(
        view: TextView,
        imageSource: ImageSource,
        alignment: DrawableTextTarget.Alignment
    ): DrawableTextTarget {
        val context = view.context
        when (imageSource) {
            is ImageResource -> imageSource.tint?.let {
                TextViewCompat.setCompoundDrawableTintList(view, it.resolveColorStateList(context))
            }
            else -> Unit
        }

        val request = createRequest(context, imageSource)
        val size = (imageSource as? ImageUrl)?.size
            ?.let { context.resources.getDimensionPixelSize(it.toInt()) }
            ?: com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
        val target = DrawableTextTarget(
            textView = view,
            size = size,
            alignment = alignment
        )
        request.into(target)
        return target
    }

    /**
     * Glide target that places each delivered drawable on one side of a TextView. It requests a
     * square of the given size.
     */
    private class DrawableTextTarget(
        textView: TextView,
        size: Int,
        private val alignment: Alignment
    ) : CustomTarget<Drawable>(size, size) {

        /**
         * Held weakly, so a pending load does not keep the TextView alive. Once the view is
         * collected, any results are dropped.
         */
        private val viewRef = WeakReference(textView)

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            applyDrawable(resource)
        }

        /**
         * Passes the drawable for the aligned side and null for the other side.
         */
        private fun applyDrawable(drawable: Drawable?) {
            viewRef.get()?.applyCompoundDrawables(
                start = if (alignment == Alignment.START) drawable else null,
                end = if (alignment == Alignment.END) drawable else null
            )
        }

        /**
         * Glide calls this when the request is cleared, passing a placeholder or null, which then
         * replaces the shown drawable.
         */
        override fun onLoadCleared(drawable: Drawable?) {
            applyDrawable(drawable)
        }

        /**
         * On failure, the error drawable or null takes the slot.
         */
        override fun onLoadFailed(drawable: Drawable?) {
            applyDrawable(drawable)
        }

        enum class Alignment {
            START, END
        }
    }
}
