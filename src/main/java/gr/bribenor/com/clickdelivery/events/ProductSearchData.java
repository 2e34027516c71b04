/*
 * Carries a product code, a restaurant id, a list position and a screen type, each returned
 * unchanged by its getter.
 */
package gr.bribenor.com.clickdelivery.events;

public class ProductSearchData {

    private String productCode;

    private String screenType;

    private Long restaurantId;

    private int position;

    /**
     * The arguments run code, id, position, screen type, not the field order. The id is a boxed
     * Long that may be null, while position is a primitive int.
     */
    public ProductSearchData(String productCode, Long restaurantId, int position, String screenType) {
        this.productCode = productCode;
        this.restaurantId = restaurantId;
        this.screenType = screenType;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getProductCode() {
        return productCode;
    }

    public Long getRestaurantId() {
        return restaurantId;
    }

    public String getScreenType() {
        return screenType;
    }
}
