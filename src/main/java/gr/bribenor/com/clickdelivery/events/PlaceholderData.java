/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package gr.bribenor.com.clickdelivery.events;

public class PlaceholderData {

    public PlaceholderData() {

    }
}
