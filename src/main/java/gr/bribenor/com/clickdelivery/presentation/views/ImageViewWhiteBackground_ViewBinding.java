/*
 * Binding class that ButterKnife.bind uses for ImageViewWhiteBackground: it looks up the two
 * images and the container by id in the given source view and writes them into the target's
 * package-private fields, and unbind clears those fields once.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class ImageViewWhiteBackground_ViewBinding implements Unbinder {
  private ImageViewWhiteBackground target;

  public ImageViewWhiteBackground_ViewBinding(ImageViewWhiteBackground target) {
    // Uses the target itself as the view to search, which is the case for a custom view that
    // inflated its own children.
    this(target, target);
  }

  public ImageViewWhiteBackground_ViewBinding(ImageViewWhiteBackground target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source, naming the field in the
    // message.
    target.mImageViewLeft = Utils.findRequiredViewAsType(source, R.id.image_view_left, "field 'mImageViewLeft'", ImageView.class);
    target.mImageViewRight = Utils.findRequiredViewAsType(source, R.id.image_view_right, "field 'mImageViewRight'", ImageView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewWhiteBackground target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewLeft = null;
    target.mImageViewRight = null;
    target.mParentView = null;
  }
}
