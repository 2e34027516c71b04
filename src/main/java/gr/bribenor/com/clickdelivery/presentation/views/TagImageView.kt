/*
 * Shows up to three tag icons inside a FrameLayout, driven by the flags of a DataModel. The two
 * constructors that take attributes call init, which inflates the layout and applies the tagType
 * XML attribute. The one-argument constructor inflates nothing, so every lookup returns null and
 * the safe calls do nothing. addTag resets all three icons and then shows the first for bio, the
 * second for gluten-free and the third for weighing.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.parcel.Parcelize

class TagImageView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attributeSet: AttributeSet?, styleAttr: Int) : super(context, attributeSet, styleAttr) {
        init(context, attributeSet)
    }

    /**
     * Only BIO and GLUTEN_FREE show an icon. NONE and NEEDS_WEIGH both fall into the else branch
     * and hide all three.
     */
    private fun setTagType(type: TagType) {
        when (type) {
            TagType.BIO -> {
                findViewById<ImageView>(ViewIds.firstTagView)?.setBackgroundResource(R.drawable.ic_tag_bio)
                findViewById<ImageView>(ViewIds.firstTagView)?.visible(true)
            }
            TagType.GLUTEN_FREE -> {
                findViewById<ImageView>(ViewIds.secondTagView)?.setBackgroundResource(R.drawable.ic_tag_gluten_free)
                findViewById<ImageView>(ViewIds.secondTagView)?.visible(true)
            }
            else -> {
                findViewById<ImageView>(ViewIds.firstTagView)?.visible(false)
                findViewById<ImageView>(ViewIds.secondTagView)?.visible(false)
                findViewById<ImageView>(ViewIds.thirdTagView)?.visible(false)
            }
        }
    }

    fun addTag(model: DataModel) {
        // All three are hidden first, so a flag that was true on an earlier call but is false now
        // leaves no icon visible.
        findViewById<ImageView>(ViewIds.firstTagView)?.visible(false)
        findViewById<ImageView>(ViewIds.secondTagView)?.visible(false)
        findViewById<ImageView>(ViewIds.thirdTagView)?.visible(false)

        // The checks are independent, so any mix of flags can show, for example bio and weighing
        // without gluten-free.
        if (model.isBio)
            setTagType(TagType.BIO)
        if (model.isGlutenFree)
            setTagType(TagType.GLUTEN_FREE)
        if (model.needsWeighing)
            findViewById<ImageView>(ViewIds.thirdTagView)?.visible(true)
    }

    fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_tag_image_view, this, true)

        val a = context.obtainStyledAttributes(attributeSet, Styleables.TagImageView)
        // The attribute int is used as an index into values(), which matches because each value
        // equals its ordinal: 2 gives GLUTEN_FREE, and a missing attribute gives 0, which is NONE.
        // Values must stay within 0..3.
        setTagType(TagType.values()[a.getInt(R.styleable.TagImageView_tagType, TagType.NONE.value)])
        // The TypedArray goes back to its pool, so it must not be read after this call.
        a.recycle()
    }

    @Parcelize
    data class DataModel(
            var isBio: Boolean = false,
            var isGlutenFree: Boolean = false,
            var needsWeighing: Boolean = false
    ) : Parcelable

    /**
     * value must keep matching the ordinal, because init indexes values() with the attribute int.
     */
    enum class TagType constructor(val value: Int) {
        NONE(0),
        BIO(1),
        GLUTEN_FREE(2),
        NEEDS_WEIGH(3)
    }

}
