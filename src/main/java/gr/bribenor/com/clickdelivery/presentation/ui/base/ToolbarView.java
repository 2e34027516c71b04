/*
 * Declares the toolbar operations a view must offer: background color and color animation,
 * elevation, action bar visibility, title and subtitle, and the up indicator with a color.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base;

public interface ToolbarView {
    void animateBackground(int fromColor, int toColor);

    void isElevated(boolean elevated);

    void setActionbarVisibility(boolean visible);

    void setBackground(int background);

    void setTexts(CharSequence title, CharSequence subtitle);

    void setUpIndicator(int indicator, int color);
}
