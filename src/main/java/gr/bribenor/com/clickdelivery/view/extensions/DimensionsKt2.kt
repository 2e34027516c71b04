/*
 * Extension properties on Context that return pixel sizes as [width, height], read from dimension
 * resources or from the display.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.donesi.smart.R

val Context.screenSize: Point
    get() {
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()

        // getRealSize reports the full display size, without subtracting system decorations such
        // as the navigation bar.
        display.getRealSize(size)
        return size
    }

val Context.shopAvatarImageSize: Array<Int>
    get() {
        // Width and height read the same resource, so the avatar size is always square.
        val avatarWidthDimension = this.resources.getDimensionPixelSize(R.dimen.restaurant_logo)
        val avatarHeightDimension = this.resources.getDimensionPixelSize(R.dimen.restaurant_logo)

        return arrayOf(avatarWidthDimension, avatarHeightDimension)
    }

val Context.shopCoverImageSize: Array<Int>
    get() {
        val screenSize = this.screenSize
        val genericSpacing = this.resources.getDimensionPixelSize(R.dimen.generic_spacing)
        // Screen width minus the spacing on both sides, e.g. 1080 − 2 × 16 = 1048 px.
        val coverWidthDimension = screenSize.x - (2 * genericSpacing)

        return arrayOf(coverWidthDimension, this.resources.getDimensionPixelSize(R.dimen.shop_cover_image_height))
    }

val Context.bannerImageSize: Array<Int>
    get() {
        val cardWidthDimension = this.resources.getDimensionPixelSize(R.dimen.campaign_banners_card_width)
        val cardHeightDimension = this.resources.getDimensionPixelSize(R.dimen.campaign_banners_card_height)

        return arrayOf(cardWidthDimension, cardHeightDimension)
    }
