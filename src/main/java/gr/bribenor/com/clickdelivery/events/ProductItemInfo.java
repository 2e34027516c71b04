/*
 * Describes one product line: code, name, quantity, price, a popularity flag and the owning shop's
 * id and name. All are set through one constructor and read through getters.
 */
package gr.bribenor.com.clickdelivery.events;

public class ProductItemInfo {
    private String mCode;
    private String mName;
    private double mPrice;
    private int mQuantity;
    /**
     * Boxed Long, so it can be null, unlike the primitive quantity and price.
     */
    private Long shopId;
    private String shopName;
    private boolean misPopular;

    /**
     * Argument order differs from field order: quantity (int) comes before price (double), and
     * isPopular comes before the shop fields.
     */
    public ProductItemInfo(String code, String name, int quantity, double price, boolean isPopular, Long shopId, String shopName) {
        this.mCode = code;
        this.mName = name;
        this.mQuantity = quantity;
        this.mPrice = price;
        this.shopId = shopId;
        this.shopName = shopName;
        this.misPopular = isPopular;
    }

    public String getCode() {
        return this.mCode;
    }

    public boolean getIsPopular() {
        return this.misPopular;
    }

    public String getName() {
        return this.mName;
    }

    public double getPrice() {
        return this.mPrice;
    }

    public int getQuantity() {
        return this.mQuantity;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public String getShopName() {
        return this.shopName;
    }
}
