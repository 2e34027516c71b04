/*
 * Holds no fields, so an instance carries no data beyond its type.
 */
package gr.bribenor.com.clickdelivery.events;

public class EmptyArgs {}
