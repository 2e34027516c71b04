/*
 * An empty open class that subclasses can extend; it carries no data.
 */
package gr.bribenor.com.clickdelivery.restaurant.list.model

open class Marker2 {

}
