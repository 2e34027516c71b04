package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of the filters bottom sheet. */
class BottomSheetViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs)
