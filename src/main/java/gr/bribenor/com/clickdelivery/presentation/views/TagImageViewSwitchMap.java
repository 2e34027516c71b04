/*
 * Maps each TagImageView.TagType ordinal to a case number: BIO yields 1, GLUTEN_FREE yields 2, and
 * any other constant keeps 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

public final class TagImageViewSwitchMap {
    public static final int[] tagTypeOrdinals = new int[TagImageView.TagType.values().length];

    static {
        tagTypeOrdinals[TagImageView.TagType.BIO.ordinal()] = 1;
        tagTypeOrdinals[TagImageView.TagType.GLUTEN_FREE.ordinal()] = 2;
    }
}
