/*
 * Wraps one Destination value, and the nested enum at the end lists the three possible values.
 */
package gr.bribenor.com.clickdelivery.events;

public class NavigationTarget {

    private Destination mType;

    public NavigationTarget(Destination type) {
        mType = type;
    }

    public Destination getType() {
        return mType;
    }

    public enum Destination {
        RESTAURANT_LIST,
        LOGIN,
        USER_ORDERS
    }
}
