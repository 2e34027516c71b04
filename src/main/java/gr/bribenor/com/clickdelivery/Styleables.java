/*
 * Re-exports styleable constants from the com.donesi.smart R class under this package, so the
 * custom views can read their XML attributes through one class. The int arrays are attribute sets,
 * one per custom view. The int fields are positions inside those arrays, used to look up a single
 * attribute in the TypedArray that obtainStyledAttributes returns.
 */
package gr.bribenor.com.clickdelivery;

import com.donesi.smart.R;

/**
 * The custom views' styleable arrays and attribute indexes, declared in res/values/attrs.xml.
 */
public final class Styleables {
    /**
     * Each array is the attribute set passed to obtainStyledAttributes for the view of the same
     * name. Its value is the generated R constant, copied here unchanged.
     */
    public static final int[] AllergensView = R.styleable.AllergensView;
    public static final int[] ButtonCartInfoView = R.styleable.ButtonCartInfoView;
    public static final int[] ButtonCenterFullWidthView = R.styleable.ButtonCenterFullWidthView;
    public static final int[] ButtonCenterWithIcon = R.styleable.ButtonCenterWithIcon;
    public static final int[] CheckoutBottomPanelView = R.styleable.CheckoutBottomPanelView;
    public static final int[] CheckoutHeaderView = R.styleable.CheckoutHeaderView;
    public static final int[] ContactView = R.styleable.ContactView;
    public static final int[] CustomCommentBox = R.styleable.CustomCommentBox;
    public static final int[] CustomRecyclerView = R.styleable.CustomRecyclerView;
    public static final int[] CustomSimpleToolbar = R.styleable.CustomSimpleToolbar;
    public static final int[] DateOfBirthTextInputView = R.styleable.DateOfBirthTextInputView;
    public static final int[] DescriptionView = R.styleable.DescriptionView;
    public static final int[] EmptyStateView = R.styleable.EmptyStateView;
    public static final int[] ImageViewWhiteBackground = R.styleable.ImageViewWhiteBackground;
    public static final int[] ItemInfoPanelView = R.styleable.ItemInfoPanelView;
    public static final int[] ItemQuantityView = R.styleable.ItemQuantityView;
    public static final int[] NotificationView = R.styleable.NotificationView;
    public static final int[] OrderInfoItemView = R.styleable.OrderInfoItemView;
    public static final int[] OrderItemExtraView = R.styleable.OrderItemExtraView;
    public static final int[] PinataTiersView = R.styleable.PinataTiersView;
    public static final int[] RateInfoBox = R.styleable.RateInfoBox;
    public static final int[] RatingView = R.styleable.RatingView;
    public static final int[] SnackView = R.styleable.SnackView;
    public static final int[] TagImageView = R.styleable.TagImageView;
    public static final int[] TextBadgeView = R.styleable.TextBadgeView;
    public static final int[] TextViewDotDivider = R.styleable.TextViewDotDivider;
    /**
     * From here on, each constant is an index named View_attribute into that view's array. For
     * example, CustomRecyclerView_maxPreload picks the maxPreload entry out of the
     * CustomRecyclerView array. Only CustomRecyclerView, NotificationView and OrderInfoItemView
     * have indexes exported here.
     */
    public static final int CustomRecyclerView_maxPreload = R.styleable.CustomRecyclerView_maxPreload;
    public static final int CustomRecyclerView_velocityFactor = R.styleable.CustomRecyclerView_velocityFactor;
    /**
     * The five NotificationView indexes (button, image, message, title and type) all point into
     * the NotificationView array. They are only valid on a TypedArray obtained with that array.
     */
    public static final int NotificationView_button = R.styleable.NotificationView_button;
    public static final int NotificationView_image = R.styleable.NotificationView_image;
    public static final int NotificationView_message = R.styleable.NotificationView_message;
    public static final int NotificationView_title = R.styleable.NotificationView_title;
    public static final int NotificationView_type = R.styleable.NotificationView_type;
    /**
     * The OrderInfoItemView indexes likewise point into the OrderInfoItemView array. Adding an
     * attribute for that view needs both a new generated index and a field here before code in
     * this package can read it.
     */
    public static final int OrderInfoItemView_icon = R.styleable.OrderInfoItemView_icon;
    public static final int OrderInfoItemView_subtitle = R.styleable.OrderInfoItemView_subtitle;
    public static final int OrderInfoItemView_subtitleComment = R.styleable.OrderInfoItemView_subtitleComment;
    public static final int OrderInfoItemView_subtitleIcon = R.styleable.OrderInfoItemView_subtitleIcon;
    public static final int OrderInfoItemView_title = R.styleable.OrderInfoItemView_title;
}
