/*
 * Shows a card with a text view as a short banner. The card slides up, stays for a set time,
 * slides back down, then the root is hidden and a dismissal callback runs. Text, colors, type and
 * visible duration are read from XML attributes at construction, and the public setters can change
 * them later. Setting a type recolors the text and background from four lazily resolved color
 * resources. Every child lookup uses a safe call, so with a missing child id the setters and
 * animations do nothing and the getters fall back to the success colors or empty text.
 */
package gr.bribenor.com.clickdelivery.presentation.views.snackbar

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.bribenor.domain.model.component.ResultStatus
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds

class SnackView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
        @StyleRes defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val successTextColor: Int by lazy { ContextCompat.getColor(context, R.color.green) }

    private val successBackgroundColor: Int by lazy { ContextCompat.getColor(context, R.color.greenLight) }

    private val errorTextColor: Int by lazy { ContextCompat.getColor(context, R.color.red) }

    private val errorBackgroundColor: Int by lazy { ContextCompat.getColor(context, R.color.redLight) }

    /**
     * Defaults to SUCCESS and selects which pair of lazy colors the two color getters near the end
     * return.
     */
    private var currentSnackType = ResultStatus.SUCCESS

    /**
     * Read only when the slide-up animation ends, so a change made before that point still applies
     * to the banner already being shown.
     */
    private var currentSnackVisibilityDurationMillis = DEFAULT_VISIBILITY_DURATION_MILLIS

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Must run before any setter below, because they all look up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_snackbar, this, true)

        var textColor = successTextColor
        var backgroundColor = successBackgroundColor
        var text = ""
        if (attrs != null) {
            var styledAttributes: TypedArray? = null
            try {
                styledAttributes = context.theme.obtainStyledAttributes(attrs, Styleables.SnackView, defStyleAttr, defStyleRes)
                // Maps the stored int to the ResultStatus entry with the same value; if no entry
                // matches, find returns null and the elvis keeps the current type, SUCCESS.
                currentSnackType = styledAttributes.getInt(R.styleable.SnackView_snackType, ResultStatus.SUCCESS.value).let { snackTypeValue ->
                    ResultStatus.values().find {
                        it.value == snackTypeValue
                    }
                } ?: currentSnackType

                // The fallback depends on the type parsed just above, so this must follow it; for
                // example, snackType set to ERROR without snackTextColor gives the red color.
                textColor = styledAttributes.getColor(R.styleable.SnackView_snackTextColor, textColorBySelectedSnackType)
                backgroundColor = styledAttributes.getColor(R.styleable.SnackView_snackBackgroundColor, backgroundColorBySelectedSnackType)
                text = styledAttributes.getString(R.styleable.SnackView_snackText) ?: text
                currentSnackVisibilityDurationMillis = styledAttributes.getInt(R.styleable.SnackView_snackDuration, DEFAULT_VISIBILITY_DURATION_MILLIS)
            } catch (exception: Exception) {
                timber.log.Timber.e(exception, "Could not parse styled attributes")
            } finally {
                styledAttributes?.recycle()
            }
        }

        // Also runs when attrs is null, giving the success colors and empty text.
        setSnackTextColor(textColor)
        setSnackBackgroundColor(backgroundColor)
        setSnackText(text)
        isClickable = false
        isFocusable = false
    }

    /**
     * If the card is missing, nothing is posted and onSnackDismissed never runs.
     */
    fun show(onSnackDismissed: () -> Unit = {}) {
        findViewById<CardView>(ViewIds.snackContainerCardView)?.postDelayed({
            findViewById<FrameLayout>(ViewIds.snackRootFrameLayout)?.visibility = View.VISIBLE
            slideUp(onSnackDismissed)
        }, 100L)
    }

    private fun slideUp(onSnackDismissed: () -> Unit) {
        findViewById<CardView>(ViewIds.snackContainerCardView)?.clearAnimation()

        // Moves the card from one full height of this view below its place to its place; if height
        // is still 0, the card appears without moving.
        val slideUpAnimation = TranslateAnimation(
                0f,
                0f,
                height.toFloat(),
                0f
        ).apply {
            duration = DEFAULT_ANIMATION_DURATION_MILLIS.toLong()
            // Keeps the card at its end position after the animation.
            fillAfter = true
            setAnimationListener(SlideUpListener(onSnackDismissed))
        }

        findViewById<CardView>(ViewIds.snackContainerCardView)?.startAnimation(slideUpAnimation)
    }

    private fun slideDown(onSnackDismissed: () -> Unit) {
        findViewById<CardView>(ViewIds.snackContainerCardView)?.clearAnimation()

        // The mirror of the slide-up; fillAfter leaves the card shifted down until the next show.
        val slideDownAnimation = TranslateAnimation(
                0f,
                0f,
                0f,
                height.toFloat()
        ).apply {
            duration = DEFAULT_ANIMATION_DURATION_MILLIS.toLong()
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    // INVISIBLE hides the root but keeps its layout space.
                    findViewById<FrameLayout>(ViewIds.snackRootFrameLayout)?.visibility = View.INVISIBLE
                    onSnackDismissed()
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }

        findViewById<CardView>(ViewIds.snackContainerCardView)?.startAnimation(slideDownAnimation)
    }

    fun setSnackBackgroundColor(@ColorInt color: Int) {
        findViewById<CardView>(ViewIds.snackContainerCardView)?.setCardBackgroundColor(color)
    }

    /**
     * Returns the default color of the card's color state list, or the success background if the
     * card is missing.
     */
    fun getSnackBackgroundColor(): Int = findViewById<CardView>(ViewIds.snackContainerCardView)?.cardBackgroundColor?.defaultColor
            ?: successBackgroundColor

    fun setSnackText(snackText: CharSequence) {
        findViewById<AppCompatTextView>(ViewIds.snackTextView)?.text = snackText
    }

    fun getSnackText(): CharSequence = findViewById<AppCompatTextView>(ViewIds.snackTextView)?.text ?: ""

    fun setSnackTextColor(@ColorInt color: Int) {
        findViewById<AppCompatTextView>(ViewIds.snackTextView)?.setTextColor(color)
    }

    fun getSnackTextColor(): Int = findViewById<AppCompatTextView>(ViewIds.snackTextView)?.currentTextColor
            ?: successTextColor

    fun getSnackType(): ResultStatus = currentSnackType

    /**
     * Replaces any custom colors set earlier with the pair for this type.
     */
    fun setSnackType(snackType: ResultStatus) {
        currentSnackType = snackType
        setSnackTextColor(textColorBySelectedSnackType)
        setSnackBackgroundColor(backgroundColorBySelectedSnackType)
    }

    fun getSnackVisibilityDuration(): Int = currentSnackVisibilityDurationMillis

    /**
     * Not checked; takes effect at the next end of a slide-up.
     */
    fun setSnackVisibilityDuration(durationInMillis: Int) {
        currentSnackVisibilityDurationMillis = durationInMillis
    }

    private val backgroundColorBySelectedSnackType
        @ColorInt get() = when (currentSnackType) {
            ResultStatus.SUCCESS -> successBackgroundColor
            ResultStatus.ERROR -> errorBackgroundColor
        }

    private val textColorBySelectedSnackType
        @ColorInt get() = when (currentSnackType) {
            ResultStatus.SUCCESS -> successTextColor
            ResultStatus.ERROR -> errorTextColor
        }

    companion object {
        /**
         * Three seconds of visibility between the end of the slide-up and the start of the
         * slide-down.
         */
        const val DEFAULT_VISIBILITY_DURATION_MILLIS = 3000

        private const val DEFAULT_ANIMATION_DURATION_MILLIS = 500
    }

    private inner class SlideUpListener(private val onSnackDismissed: () -> Unit) : Animation.AnimationListener {

        override fun onAnimationEnd(animation: Animation?) {
            // Posted on the outer SnackView, and the delay is read at this moment.
            postDelayed(SlideDownRunnable(), currentSnackVisibilityDurationMillis.toLong())
        }

        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationStart(animation: Animation?) {

        }

        /**
         * Calls slideDown with the callback captured by the enclosing listener, so the same
         * callback reaches the slide-down end.
         */
        private inner class SlideDownRunnable : Runnable {

            override fun run() {
                slideDown(onSnackDismissed)
            }
        }
    }
}
