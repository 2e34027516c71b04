/*
 * Holds a CSR id and a boxed credit amount, set in the constructor and read through getters only;
 * the amount may be null.
 */
package gr.bribenor.com.clickdelivery.events;

public class CsrCredit {

    private String mCsrId;
    private Double mCsrAmount;

    public CsrCredit(String csrId, Double csrAmount) {
        this.mCsrId = csrId;
        this.mCsrAmount = csrAmount;
    }

    public Double getCsrAmount() {
        return mCsrAmount;
    }

    public String getCsrId() {
        return mCsrId;
    }
}
