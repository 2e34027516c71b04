/*
 * Carries an order id together with a help option string and a screen type string.
 */
package gr.bribenor.com.clickdelivery.events;

public class HelpOrderData {
    private String mHelpOption;


    private long mOrderId;
    private String mScreenType;

    /**
     * The parameters run id, option, screen type, which is not the field order, so callers must
     * follow this signature.
     */
    public HelpOrderData(long orderId, String helpOption, String screenType) {
        this.mOrderId = orderId;
        mHelpOption = helpOption;
        mScreenType = screenType;
    }

    public String getHelpOption() {
        return mHelpOption;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public String getScreenType() {
        return mScreenType;
    }
}
