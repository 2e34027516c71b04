/*
 * Extension functions that fill TextViews with product names, materials, prices, ratings, dates
 * and HTML, and that restyle or tint them. Most setters write the text and then call visible, so
 * whether the view is shown follows whether there is content. All price overloads format through
 * AppUtils.formatPrice and the R.string.price format string, and do nothing when context is null.
 * setProductMaterials runs a synchronous Rx chain that finishes inside subscribeBy.
 */
@file:JvmName("TextViewExtensionsKt")

package gr.bribenor.com.clickdelivery.view.extensions

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.addStrikeThrough
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ORs the flag into the existing paint flags, so other flags stay set and a second call changes
 * nothing.
 */
inline fun TextView.addStrikeThrough() {
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * Every word character with at least four more word characters directly after it becomes '*', so
 * "4111111111111111" shows twelve stars then "1111". A space or dash resets the run, so "4111
 * 1111" stays unmasked. A null number sets null text.
 */
inline fun TextView.setCreditCartNumberWithMask(ccNumber: String?) {
    val regex = Regex("\\w(?=\\w{4})")
    text = ccNumber?.replace(regex, "*")
}

/**
 * format is a SimpleDateFormat pattern applied in the device's default locale. An invalid pattern
 * makes the constructor throw.
 */
inline fun TextView.setDatetoText(format: String, date: Date) {
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    text = formatter.format(date)
}

/**
 * API 24 and up use compact mode, where block elements are split by a single newline. Older
 * versions fall back to the one-argument overload, which is why deprecation is suppressed.
 */
@Suppress("DEPRECATION")
fun TextView.setHtml(text: String?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    } else {
        this.text = Html.fromHtml(text)
    }
}

/**
 * Names are joined one per line. A null list calls visible(false), while an empty list sets empty
 * text and still calls visible(true). TextUtils.join appends a null name as "null".
 */
fun TextView.setOffersProductString(products: List<CartProduct>?) {
    products?.let {
        val productsList: List<String?> = it.map { cartProduct -> cartProduct.name }
        val text: String = TextUtils.join("\n", productsList)
        visible(true)
        this.text = text
    } ?: run { visible(false) }
}

/**
 * resId must be a format string with one argument, which receives the AppUtils.formatPinataPrice
 * output for amount.
 */
fun TextView.setPinataPrice(@StringRes resId: Int, amount: Int) {
    context?.let {
        val pinataPriceInText = AppUtils.formatPinataPrice(amount)
        val text = it.getString(resId, pinataPriceInText)
        this.text = text
        visible(true)
    }
}

fun TextView.setProductMaterials(product: CartProduct?) {
    if (!product?.materials.isNullOrEmpty()) {
        // Each material is kept only if materialNames has a name for it, and the names are joined
        // with ", ". With materials [a, b] and only a named "Cheese", the text is "Cheese". With
        // no names the string is empty and visible(false) runs. fromIterable has no scheduler, so
        // the chain completes during subscribeBy before dispose.
        Observable.fromIterable(product?.materials)
                .filter { product?.materialNames?.get(it) != null }
                .map { product?.materialNames?.get(it) }
                .toList()
                .map {
                    TextUtils.join(", ", it)
                }
                .subscribeBy(onError = {
                    visible(false)
                }, onSuccess = {
                    visible(it.isNotBlank())
                    this@setProductMaterials.text = it
                })
                .dispose()
    } else {
        // A non-blank description becomes the text, and the return skips the visible(false) below.
        // Inside run, this is the description string, while text still refers to the TextView.
        product?.description?.run {
            if (isNotBlank()) {
                Timber.d(this)
                text = this
                visible(true)
                return
            }
        }
        // Hide when there are no materials and the description is either null or blank
        visible(false)
    }
}

fun TextView.setProductPrice(price: Double) {
    context?.let {
        val formattedText: String = AppUtils.formatPrice(price)
        val text = it.getString(R.string.price, formattedText)
        this.text = text
        visible(true)
    }
}

fun TextView.setProductPrice(price: String?) {
    context?.let {
        val formattedText: String = AppUtils.formatPrice(price)
        val text = it.getString(R.string.price, formattedText)
        this.text = text
        visible(true)
    }
}

/**
 * The prefix goes in front of the formatted price, so "From " gives "From " plus the price text.
 * When prefix is null the text is set to null, yet visible(true) still runs.
 */
fun TextView.setProductPrice(price: Double, prefix: String?) {
    context?.apply {
        val text = prefix?.let {
            prefix + getString(R.string.price, AppUtils.formatPrice(price))
        }
        this@setProductPrice.text = text
        visible(true)
    }
}

fun TextView.setProductPrice(price: String?, prefix: String?) {
    context?.apply {
        val text = prefix?.let {
            prefix + getString(R.string.price, AppUtils.formatPrice(price))
        }
        this@setProductPrice.text = text
        visible(true)
    }
}

fun TextView.setProductPrice(price: Float) {
    context?.let {
        val formattedText: String = AppUtils.formatPrice(price)
        val text = it.getString(R.string.price, formattedText)
        this.text = text
        visible(true)
    }
}

fun TextView.setProductPrice(price: Int) {
    context?.let {
        val formattedText: String = AppUtils.formatPrice(price)
        val text = it.getString(R.string.price, formattedText)
        this.text = text
        visible(true)
    }
}

/**
 * A null price is formatted as 0.0 rather than skipped.
 */
fun TextView.setProductPrice(price: Int?, prefix: String?) {
    context?.apply {
        val text = prefix?.let {
            prefix + getString(R.string.price, AppUtils.formatPrice(price?.toDouble() ?: 0.0))
        }
        this@setProductPrice.text = text
        visible(true)
    }
}

/**
 * Same text as setProductPrice(Double), plus the strike-through flag.
 */
fun TextView.setProductPriceBeforeDiscount(price: Double) {
    context?.let {
        visible(true)
        val formattedPrice: String = AppUtils.formatPrice(price)
        text = it.getString(R.string.price, formattedPrice)
        addStrikeThrough()
    }
}

fun TextView.setProductPriceBeforeDiscount(price: Double, prefix: String?) {
    context?.apply {
        visible(true)
        this@setProductPriceBeforeDiscount.text = prefix?.let {
            prefix + getString(R.string.price, AppUtils.formatPrice(price))
        }
        addStrikeThrough()
    }
}

/**
 * A null rating counts as 0.0. Every comma the formatter emits becomes a dot, so the decimal
 * separator is a dot in any locale.
 */
fun TextView.setRating(text: Double?) {
    val ratingAverage = AppUtils.formatNumber(text ?: 0.0, "0.0").replace(',', '.')
    this.text = ratingAverage
    visible(true)
}

/**
 * Uses the two-argument setTextAppearance with the view's own context. The style overrides
 * whichever text attributes it defines.
 */
fun TextView.setTextStyleBoldAndGreyDark() {
    setTextAppearance(context, R.style.Text_Medium_Bold)
}

fun TextView.setTextStyleRegularAndGrey() {
    setTextAppearance(context, R.style.Text_Medium_Secondary)
}

fun TextView.setTextStyleRegularAndGreyDark() {
    setTextAppearance(context, R.style.Text_Medium)
}

/**
 * Tints each non-null compound drawable (left, top, right, bottom) with the resolved colour.
 * SRC_IN keeps each icon's shape and replaces its colour. The filter is set on the drawable
 * objects themselves.
 */
fun TextView.updateIconTintColor(@ColorRes color: Int) {
    this.compoundDrawables.forEach {
        it?.apply {
            val colorToTint = context.color(color)
            setColorFilter(PorterDuffColorFilter(colorToTint, PorterDuff.Mode.SRC_IN))
        }
    }
}

/**
 * Null, empty or whitespace-only text clears the view and applies emptyVisibility, which is GONE
 * by default. Passing View.INVISIBLE keeps the layout space.
 */
fun TextView.updateText(text: CharSequence?, emptyVisibility: Int = View.GONE) {
    if (text.isNullOrBlank()) {
        this.text = ""
        visibility = emptyVisibility
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}
