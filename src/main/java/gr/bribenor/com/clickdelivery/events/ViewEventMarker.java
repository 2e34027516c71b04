/*
 * An empty type whose instances carry no data beyond their class.
 */
package gr.bribenor.com.clickdelivery.events;

public class ViewEventMarker {
}
