/*
 * Turns a finger lift on a TextView into a call to onLinkClick with the URL of the link span under
 * the touch point, while every other touch action keeps LinkMovementMethod's default handling.
 */
package gr.bribenor.com.clickdelivery.binding

import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

abstract class LinkClickMovement : LinkMovementMethod() {

  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
    val action = event.action

    if (action != MotionEvent.ACTION_UP) {
      return super.onTouchEvent(widget, buffer, event)
    }

    var x = event.x.toInt()
    var y = event.y.toInt()

    // Padding is removed and scroll is added so that x and y are in layout coordinates. Without a
    // layout, the line and offset both fall back to 0.
    x -= widget.totalPaddingLeft
    y -= widget.totalPaddingTop

    x += widget.scrollX
    y += widget.scrollY

    val layout: Layout? = widget.layout
    val line = layout?.getLineForVertical(y) ?: 0
    val off = layout?.getOffsetForHorizontal(line, x.toFloat()) ?: 0
    val links = buffer.getSpans(off, off, URLSpan::class.java)

    if (links.isNotEmpty()) {
      val link = links[0]

      onLinkClick(link?.url)
    }

    return true
  }

  abstract fun onLinkClick(url: String?)
}
