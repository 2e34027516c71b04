/*
 * Builds a table indexed by ProductAttribute ordinal, where BIO maps to 1, GLUTEN_FREE maps to 2
 * and all other constants keep 0. Sizing it from values() lets every ordinal fit.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems;

import com.bribenor.domain.model.shop.product.ProductAttribute;

public final class ProductTypeSwitchMapping {
    public static final int[] $EnumSwitchMapping$0 = new int[ProductAttribute.values().length];

    static {
        $EnumSwitchMapping$0[ProductAttribute.BIO.ordinal()] = 1;
        $EnumSwitchMapping$0[ProductAttribute.GLUTEN_FREE.ordinal()] = 2;
    }
}
