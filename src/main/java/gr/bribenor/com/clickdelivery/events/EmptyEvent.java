/*
 * Carries no fields; its only member is an empty no-argument constructor.
 */
package gr.bribenor.com.clickdelivery.events;

public class EmptyEvent {

    public EmptyEvent() {}

}
