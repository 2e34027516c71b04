/*
 * Connects each view field of the rating fragment to its view in the inflated layout by id, and
 * clears those fields again on unbind. The constructor does all lookups at once, so a missing view
 * fails immediately instead of surfacing later as a null field. After unbind, the fragment keeps
 * no references to its views.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomCommentBox;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;

import org.apmem.tools.layouts.FlowLayout;

public class UserOrderRatingFragment_ViewBinding implements Unbinder {
  private UserOrderRatingFragment target;

  /**
   * findRequiredViewAsType fails when an id is absent or has another view type, and the field
   * description names the field in that error. The extra space view uses findRequiredView because
   * its field is a plain View, so no cast check is needed.
   */
  public UserOrderRatingFragment_ViewBinding(UserOrderRatingFragment target, View source) {
    this.target = target;

    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.rating_bar_quality, "field 'mRatingBarQuality'", RatingBar.class);
    target.mRatingBarService = Utils.findRequiredViewAsType(source, R.id.rating_bar_service, "field 'mRatingBarService'", RatingBar.class);
    target.mRatingBarDeliveryTime = Utils.findRequiredViewAsType(source, R.id.rating_bar_delivery_time, "field 'mRatingBarDeliveryTime'", RatingBar.class);
    target.mRateReviewSpeedContainerView = Utils.findRequiredViewAsType(source, R.id.rateReviewSpeedContainerView, "field 'mRateReviewSpeedContainerView'", LinearLayout.class);
    target.mCommentBox = Utils.findRequiredViewAsType(source, R.id.rateCommentBox, "field 'mCommentBox'", CustomCommentBox.class);
    target.mTagsContainer = Utils.findRequiredViewAsType(source, R.id.tags, "field 'mTagsContainer'", FlowLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.userRateScrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRateTitle = Utils.findRequiredViewAsType(source, R.id.rateOrderTitle, "field 'mRateTitle'", TextView.class);
    target.mRateHeader = Utils.findRequiredViewAsType(source, R.id.rateHeader, "field 'mRateHeader'", ViewGroup.class);
    target.mRateDescription = Utils.findRequiredViewAsType(source, R.id.rateOrderDescription, "field 'mRateDescription'", TextView.class);
    target.mAddRate = Utils.findRequiredViewAsType(source, R.id.addRateButton, "field 'mAddRate'", ButtonCenterFullWidthView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.userOrderRateToolbar, "field 'mToolbar'", CustomSimpleToolbar.class);
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.commentContainer, "field 'mCommentContainer'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", LinearLayout.class);
    target.mCommentBoxExtraSpace = Utils.findRequiredView(source, R.id.extra_space, "field 'mCommentBoxExtraSpace'");
    target.brandGoTitleTextView = Utils.findRequiredViewAsType(source, R.id.brandGoTitleTextView, "field 'brandGoTitleTextView'", TextView.class);
    target.brandGoImageView = Utils.findRequiredViewAsType(source, R.id.brandGoImageView, "field 'brandGoImageView'", ImageView.class);
    target.speedTitleTextView = Utils.findRequiredViewAsType(source, R.id.speedTitleTextView, "field 'speedTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserOrderRatingFragment target = this.target;
    // Unbinding is allowed only once; a second call throws, because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the field clearing below, while the binding
    // itself drops its reference.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no views after its
    // view hierarchy is gone.
    target.mRatingBarQuality = null;
    target.mRatingBarService = null;
    target.mRatingBarDeliveryTime = null;
    target.mRateReviewSpeedContainerView = null;
    target.mCommentBox = null;
    target.mTagsContainer = null;
    target.mScrollView = null;
    target.mRateTitle = null;
    target.mRateHeader = null;
    target.mRateDescription = null;
    target.mAddRate = null;
    target.mToolbar = null;
    target.mCommentContainer = null;
    target.mContentView = null;
    target.mCommentBoxExtraSpace = null;
    target.brandGoTitleTextView = null;
    target.brandGoImageView = null;
    target.speedTitleTextView = null;
  }
}
