/*
 * Compound view that inflates a layout holding a container with two optional images, left and
 * right, all hidden until an image is assigned. The attribute-taking constructors run init, which
 * binds the child views, hides everything, then reads the leftImage and rightImage resource ids
 * from XML and passes non-zero ones to the same public setters that callers use later. Each setter
 * reveals its image and the container, and when the other image is already showing, both get a 3dp
 * inner margin so they sit apart. removeBackGrounds hides all three views again.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.Styleables;
import gr.bribenor.com.clickdelivery.util.AppUtils;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;

public class ImageViewWhiteBackground extends FrameLayout{

    @BindView(R.id.image_view_left)
    ImageView mImageViewLeft;

    @BindView(R.id.image_view_right)
    ImageView mImageViewRight;

    @BindView(R.id.parent_view)
    LinearLayout mParentView;

    public ImageViewWhiteBackground(Context context) {
        super(context);
    }

    public ImageViewWhiteBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageViewWhiteBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageViewWhiteBackground(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Inflating with attachToRoot true adds the layout under this FrameLayout, so binding must
        // come after inflation or the required lookups throw.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_imageview_white_background,
                this, true);
        ButterKnife.bind(this, contentView);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.ImageViewWhiteBackground, 0, 0);

        // Everything starts hidden, and the setters rely on this because they test the other
        // image's visibility to decide on margins.
        ViewUtils.setVisibility(mParentView, GONE);
        ViewUtils.setVisibility(mImageViewLeft, GONE);
        ViewUtils.setVisibility(mImageViewRight, GONE);

        try {
            // 0 is the default when the attribute is absent, so it doubles as the "no image"
            // marker.
            int leftDrawableId = a.getResourceId(R.styleable.ImageViewWhiteBackground_leftImage, 0);
            if (leftDrawableId != 0) {
                // The left image is set before the right one, so the right image is still gone
                // here and no margins are applied yet; the right setter applies them.
                setLeftImageBackground(leftDrawableId, false);
            }

            int rightDrawableId = a.getResourceId(R.styleable.ImageViewWhiteBackground_rightImage, 0);
            if (rightDrawableId != 0) {
                setRightImageBackground(rightDrawableId);
            }
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            a.recycle();
        }
    }

    public void removeBackGrounds(){
        ViewUtils.setVisibility(mImageViewLeft, GONE);
        ViewUtils.setVisibility(mImageViewRight, GONE);
        ViewUtils.setVisibility(mParentView, GONE);
    }

    public void setLeftImageBackground(int drawableId, Boolean enablePurple){

        ViewUtils.setVisibility(mImageViewLeft, VISIBLE);
        ViewUtils.setVisibility(mParentView, VISIBLE);
        mImageViewLeft.setImageResource(drawableId);

        // Margins are applied only when both images show: the left image gets 3dp on its end and
        // the right image 3dp on its start, so they end up 6dp apart.
        if(mImageViewRight.getVisibility() == VISIBLE){
            ViewUtils.setMargins(mImageViewLeft, 0, 0, AppUtils.convertDpToPixel(3), 0);
            ViewUtils.setMargins(mImageViewRight, AppUtils.convertDpToPixel(3), 0, 0, 0);
        }


        // When the flag is true, the left image is tinted with R.color.grey in SRC_ATOP mode,
        // which recolours its opaque pixels.
        if(enablePurple) {
            ImageLoaderKt.setTintColor(mImageViewLeft, R.color.grey, PorterDuff.Mode.SRC_ATOP);
        }

    }

    public void setRightImageBackground(int drawableId){

        ViewUtils.setVisibility(mImageViewRight, VISIBLE);
        ViewUtils.setVisibility(mParentView, VISIBLE);
        mImageViewRight.setImageResource(drawableId);

        // This mirrors the left setter's check, so whichever image is assigned second applies the
        // spacing.
        if(mImageViewLeft.getVisibility() == VISIBLE){
            ViewUtils.setMargins(mImageViewLeft, 0, 0, AppUtils.convertDpToPixel(3), 0);
            ViewUtils.setMargins(mImageViewRight, AppUtils.convertDpToPixel(3), 0, 0, 0);
        }
    }
    
}
