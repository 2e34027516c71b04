/*
 * Pairs a string id with a boxed Double amount. The constructor stores both unchecked, so either
 * may be null.
 */
package gr.bribenor.com.clickdelivery.events;

public class CsrCredit2 {

    private String mCsrId;

    private Double mCsrAmount;

    public CsrCredit2(String csrId, Double csrAmount) {
        mCsrId = csrId;
        mCsrAmount = csrAmount;
    }

    public Double getCsrAmount() {
        return mCsrAmount;
    }

    public String getCsrId() {
        return mCsrId;
    }
}
