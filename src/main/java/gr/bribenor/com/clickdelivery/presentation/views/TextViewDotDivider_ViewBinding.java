/*
 * Binds the two AutoResizeTextView fields of a TextViewDotDivider to the views with ids
 * text_content and text_content_second_line, using Utils.findRequiredViewAsType, which fails when
 * a view is missing. unbind sets both fields back to null.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class TextViewDotDivider_ViewBinding implements Unbinder {
  private TextViewDotDivider target;

  public TextViewDotDivider_ViewBinding(TextViewDotDivider target) {
    // Uses the target itself as the view to search, which suits a view that inflated its own
    // children.
    this(target, target);
  }

  public TextViewDotDivider_ViewBinding(TextViewDotDivider target, View source) {
    this.target = target;

    target.mTextViewFirst = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextViewFirst'", AutoResizeTextView.class);
    target.mTextViewSecondary =
        Utils.findRequiredViewAsType(source, R.id.text_content_second_line, "field 'mTextViewSecondary'", AutoResizeTextView.class);
  }

  @Override
  public void unbind() {
    TextViewDotDivider target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewFirst = null;
    target.mTextViewSecondary = null;
  }
}
