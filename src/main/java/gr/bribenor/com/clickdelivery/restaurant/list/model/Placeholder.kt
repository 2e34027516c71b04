/*
 * An empty open class with no fields or behaviour.
 */
package gr.bribenor.com.clickdelivery.restaurant.list.model

open class Placeholder {
}
