/*
 * An empty type: instances carry no data, only their class identity.
 */
package gr.bribenor.com.clickdelivery.events;

public class ClickEventMarker {
}
