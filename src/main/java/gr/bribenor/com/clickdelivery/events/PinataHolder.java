/*
 * Wraps a single Pinata, stored by reference in the constructor and returned unchanged by
 * getPinata.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;

public class PinataHolder {
    private Pinata mPinata;

    public PinataHolder(Pinata pinata) {
        mPinata = pinata;
    }

    public Pinata getPinata() {
        return mPinata;
    }
}
