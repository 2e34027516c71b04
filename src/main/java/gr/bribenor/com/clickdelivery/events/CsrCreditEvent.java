/*
 * Holds a String id and a Double amount passed to the constructor; neither is validated, so either
 * may be null.
 */
package gr.bribenor.com.clickdelivery.events;

public class CsrCreditEvent {
    private String mCsrId;
    private Double mCsrAmount;

    public CsrCreditEvent(String csrId, Double csrAmount) {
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
