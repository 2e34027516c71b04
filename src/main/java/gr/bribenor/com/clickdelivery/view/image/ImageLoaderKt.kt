/*
 * Extension functions load images from a URL string into ImageView and LottieAnimationView
 * targets, and tint image views. Each Glide request starts from GlideApp.with(context) and loads
 * the url. Most requests also add a quarter-size thumbnail, full disk caching and a priority, then
 * a placeholder, an error image and transformations. Some variants add a RequestListener that
 * forwards failure and success to a ResourceCallback or toggles a pin view. Transformations run in
 * the order given, so crops happen before grayscale, borders or rounded corners.
 * getImageRequestWithSize and getAvatarImageRequest only build and return a request, and the
 * ImageView wrappers call into(this) to start the load.
 */
@file:JvmName("ImageLoaderKt")

package gr.bribenor.com.clickdelivery.view.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.glide.GlideFacade as GlideApp
import gr.bribenor.com.clickdelivery.presentation.views.transform.BitmapWithBorderTransformation
import gr.bribenor.com.clickdelivery.presentation.views.transform.GrayscaleTransformation
import gr.bribenor.com.clickdelivery.view.extensions.visible

fun ImageView.loadImage(url: String?) {
    // A call that passes only a url resolves to this overload, since Kotlin prefers the candidate
    // that needs no default arguments. It sets no placeholder, error image or priority.
    // thumbnail(0.25f) first shows a copy loaded at a quarter of the target size while the full
    // image loads.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(this)
}

fun ImageView.loadImage(url: String?, priority: Priority = Priority.IMMEDIATE) {
    // Reached when a Priority is passed with the url, because the larger loadImage overload below
    // takes a Boolean as its second parameter.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .into(this)
}

fun ImageView.loadBackgroundImage(
    url: String?,
    @ColorRes placeholder: Int = R.color.white,
    @ColorRes error: Int = R.color.white,
    priority: Priority = Priority.IMMEDIATE) {
    // The colour resources fill the view while loading and after a failure. CenterCrop scales the
    // image to cover the view and trims the overflow.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .placeholder(placeholder)
        .error(error)
        .transform(CenterCrop())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .into(this)
}

fun LottieAnimationView.loadImage(url: String?, @ColorRes errorImage: Int = R.color.white) {
    try {
        // The failure listener covers errors reported later by the URL load, and the catch below
        // covers exceptions thrown by these calls themselves. Both paths end with errorImage set
        // as a plain image resource.
        this.setFailureListener { setImageResource(errorImage) }
        this.setAnimationFromUrl(url)
    } catch (e: Exception) {
        timber.log.Timber.e(e, "Error while fetching lottie animation")
        this.setImageResource(errorImage)
    }
}

fun ImageView.loadImage(
    url: String?,
    isGrayscale: Boolean = false,
    @ColorRes placeholder: Int = R.color.white,
    @ColorRes error: Int = R.color.white,
    priority: Priority = Priority.IMMEDIATE,
    listener: ResourceCallback? = null) {

    // FitCenter then CenterCrop is the base chain. With isGrayscale, the later transform call
    // replaces it with the same two steps followed by GrayscaleTransformation, because each
    // transform call sets the whole chain rather than adding to it.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .placeholder(placeholder)
        .error(error)
        .transform(FitCenter(), CenterCrop())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .apply {
            if (isGrayscale) {
                transform(FitCenter(), CenterCrop(), GrayscaleTransformation())
            }
        }
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {

                // Returning false lets Glide go on and show the error colour in the view.
                listener?.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {

                // isFirstResource is false for an image that arrives after another one in the same
                // load, such as the full image after the quarter-size thumbnail. The callback
                // therefore reports only the first image that reaches the view.
                if (isFirstResource) {
                    listener?.onResourceReady(resource)
                }

                // Returning false leaves Glide to put the drawable into the view itself.
                return false
            }
        })
        .into(this)
}

fun ImageView.loadImageWithListener(
    url: String?,
    isGrayscale: Boolean = false,
    @ColorRes placeholder: Int = R.color.white,
    @ColorRes error: Int = R.color.white,
    listener: ResourceCallback,
    priority: Priority = Priority.IMMEDIATE) {
    // No placeholder is set on this request. The base chain is CenterCrop alone, which the
    // grayscale branch replaces with CenterCrop followed by GrayscaleTransformation.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .error(error)
        .transform(CenterCrop())
        .apply {
            if (isGrayscale) {
                transform(CenterCrop(), GrayscaleTransformation())
            }
        }
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {

                listener.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {

                // There is no isFirstResource check here, so the callback can run twice for one
                // load: once for the thumbnail and again for the full image.
                listener.onResourceReady(resource)

                return false
            }
        })
        .into(this)
}

fun ImageView.loadImageWithListener(
    url: String?,
    listener: ResourceCallback,
    priority: Priority = Priority.IMMEDIATE) {
    // A failed load shows the item placeholder drawable rather than a colour, and nothing is set
    // for the loading state.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .transform(CenterCrop())
        .error(R.drawable.ic_item_placeholder)
        .priority(priority)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {

                listener.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {

                // As in the overload above, this can run for both the thumbnail and the full
                // image.
                listener.onResourceReady(resource)

                return false
            }
        })
        .into(this)
}

fun ImageView.loadCircleImage(url: String?, priority: Priority = Priority.IMMEDIATE) {
    // circleCropTransform cuts the image to a circle. The account placeholder covers both the
    // loading and the failed state.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .placeholder(R.drawable.ic_account_placeholder)
        .error(R.drawable.ic_account_placeholder)
        .apply(RequestOptions.circleCropTransform())
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .into(this)
}

fun ImageView.loadAvatarImage(url: String?, isAvailable: Boolean = true, priority: Priority = Priority.IMMEDIATE) {

    // An unavailable avatar gets GrayscaleTransformation. In both cases the image is fitted and
    // cut to a circle, and BitmapWithBorderTransformation runs last with greyLight as borderColor,
    // after any grayscale step.
    val glideTransformation = if (!isAvailable) {
        MultiTransformation(
            FitCenter(),
            CircleCrop(),
            GrayscaleTransformation(),
            BitmapWithBorderTransformation(borderColor = resources.getColor(R.color.greyLight)))
    } else {
        MultiTransformation(
            FitCenter(),
            CircleCrop(),
            BitmapWithBorderTransformation(borderColor = resources.getColor(R.color.greyLight)))
    }

    GlideApp.with(context)
        .load(url)
        .placeholder(R.drawable.ic_brand_error_image)
        .thumbnail(0.25f)
        .transform(glideTransformation)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .into(this)
}

fun ImageView.loadMapImage(url: String?, pinImageView: ImageView, radius: Int = R.dimen.small_corner_radius) {
    // No thumbnail, disk cache strategy or priority is set here, so Glide's defaults apply. radius
    // is a dimension resource id, converted to pixels before RoundedCorners runs last.
    GlideApp.with(context)
        .load(url)
        .placeholder(R.drawable.ic_map_placeholder)
        .error(R.drawable.ic_map_placeholder)
        .transform(FitCenter(), CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(radius)))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {

                // pinImageView's visibility follows the outcome: visible(false) on failure,
                // visible(true) once an image is ready.
                pinImageView.visible(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {

                pinImageView.visible(true)
                return false
            }
        })
        .into(this)
}

/**
 * radius is a dimension resource id converted to pixels here. The corners are rounded after CenterCrop
 * has run.
 */
fun ImageView.loadRadiusImage(url: String?, radius: Int = R.dimen.default_card_radius, priority: Priority = Priority.IMMEDIATE) {
    // No error drawable is set, so a failed load keeps showing the item placeholder.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .placeholder(R.drawable.ic_item_placeholder)
        .transform(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(radius)))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .into(this)
}

fun ImageView.loadFeaturedImage(
    url: String?,
    isGrayscale: Boolean = false,
    @ColorRes placeholder: Int = R.color.greyLighter,
    @DrawableRes error: Int = R.drawable.ic_item_placeholder,
    priority: Priority = Priority.IMMEDIATE) {

    // placeholder is a colour resource while error is a drawable resource.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .placeholder(placeholder)
        .error(error)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .apply {
            // Both branches end with RoundedCorners at default_card_radius, so the rounding is
            // applied to the already cropped and, if requested, grayscale image.
            if (isGrayscale) {
                transform(FitCenter(), CenterCrop(),
                    GrayscaleTransformation(),
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.default_card_radius)))
            } else {
                transform(FitCenter(), CenterCrop(),
                    RoundedCorners(resources.getDimensionPixelSize(R.dimen.default_card_radius)))
            }
        }
        .into(this)
}

fun ImageView.loadGroceriesProductImage(
    url: String?,
    isGrayscale: Boolean = false,
    @DrawableRes placeholder: Int = R.drawable.ic_item_placeholder,
    @ColorRes error: Int = R.color.white,
    priority: Priority = Priority.IMMEDIATE,
    listener: ResourceCallback? = null) {

    // The listener is registered before the transformation here. The order of these builder calls
    // does not change the result, since all options are read when into starts the request.
    GlideApp.with(context)
        .load(url)
        .thumbnail(0.25f)
        .placeholder(placeholder)
        .error(error)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(priority)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {

                listener?.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {

                // There is no isFirstResource check, so the callback may run for the thumbnail and
                // again for the full image.
                listener?.onResourceReady(resource)
                return false
            }
        })
        .apply {
            // The chain is chosen once in either branch, so nothing set earlier is replaced.
            if (isGrayscale) {
                transform(FitCenter(), CenterCrop(), GrayscaleTransformation())
            } else {
                transform(FitCenter(), CenterCrop())
            }
        }
        .into(this)
}

fun ImageView.setTintColor(@ColorRes colorRes: Int, porterDuffMode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
    // ContextCompat.getColor resolves the resource to an ARGB int. The default SRC_IN mode keeps
    // the image's alpha and paints its visible pixels with that colour.
    this.setColorFilter(ContextCompat.getColor(context, colorRes), porterDuffMode)
}

fun Context.getImageRequestWithSize(
    url: String?,
    width: Int,
    height: Int,
    isGrayscale: Boolean = false,
    @ColorRes placeholder: Int = R.color.white,
    @ColorRes error: Int = R.color.white,
    priority: Priority = Priority.IMMEDIATE,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL,
    vararg transformations: Transformation<Bitmap> = arrayOf(FitCenter(), CenterCrop()),
    thumbnail: Float = 0.25f,
    listener: ResourceCallback? = null): RequestBuilder<Drawable> {

    // The request is built and returned without being started, so the caller must call into on it.
    // override(width, height) fixes the load size in pixels regardless of the view size. The
    // vararg transformations is not the last parameter, so thumbnail and listener must be named at
    // call sites.
    return GlideApp.with(this)
        .load(url)
        .override(width, height)
        .thumbnail(thumbnail)
        .placeholder(placeholder)
        .error(error)
        .transform(*transformations)
        .diskCacheStrategy(diskCacheStrategy)
        .priority(priority)
        .apply {
            // Grayscale is appended after the given transformations and replaces the chain set
            // above. For example, with transformations = [CircleCrop()] and isGrayscale = true,
            // the final chain is CircleCrop, then GrayscaleTransformation.
            if (isGrayscale) {
                transform(*transformations, GrayscaleTransformation())
            }
        }
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean): Boolean {

                listener?.onLoadFailed()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean): Boolean {

                // As in loadImage, only the first image set for this load is reported.
                if (isFirstResource) {
                    listener?.onResourceReady(resource)
                }

                return false
            }
        })
}

fun ImageView.loadImageWithSize(
    url: String?,
    width: Int,
    height: Int,
    isGrayscale: Boolean = false,
    @ColorRes placeholder: Int = R.color.white,
    @ColorRes error: Int = R.color.white,
    priority: Priority = Priority.IMMEDIATE,
    diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL,
    vararg transformations: Transformation<Bitmap> = arrayOf(FitCenter(), CenterCrop()),
    thumbnail: Float = 0.25f,
    listener: ResourceCallback? = null) {

    // Every option is forwarded. transformations is spread by name because the parameters after
    // the vararg are passed by name, and into(this) starts the load.
    context?.getImageRequestWithSize(
        url, width, height, isGrayscale, placeholder, error, priority,
        diskCacheStrategy, transformations = *transformations, thumbnail = thumbnail, listener = listener)
        ?.into(this)
}

fun ImageView.loadAvatarImageWithSize(url: String?, width: Int, height: Int, isAvailable: Boolean = true, priority: Priority = Priority.IMMEDIATE) {
    // This builds the fixed-size avatar request and starts it into this view.
    context?.getAvatarImageRequest(url, width, height, isAvailable, priority)?.into(this)
}

fun Context.getAvatarImageRequest(url: String?, width: Int, height: Int, isAvailable: Boolean = true, priority: Priority = Priority.IMMEDIATE): RequestBuilder<Drawable> {
    // For unavailable avatars, grayscale is already part of the MultiTransformation, which is why
    // getImageRequestWithSize receives isGrayscale = false below.
    val glideTransformation = if (!isAvailable) {
        MultiTransformation(FitCenter(), CircleCrop(),
            GrayscaleTransformation(),
            BitmapWithBorderTransformation(borderColor = resources.getColor(R.color.greyLight)))
    } else {
        MultiTransformation(FitCenter(), CircleCrop(), BitmapWithBorderTransformation(borderColor = resources.getColor(R.color.greyLight)))
    }

    // The positional false and ic_brand_error_image fill isGrayscale and placeholder. error keeps
    // its white default and no listener is set. The single MultiTransformation replaces the
    // default FitCenter, CenterCrop pair.
    return getImageRequestWithSize(url, width, height, false, R.drawable.ic_brand_error_image, priority = priority, diskCacheStrategy = DiskCacheStrategy.ALL, transformations = *arrayOf(glideTransformation), thumbnail = 0.25f)
}
