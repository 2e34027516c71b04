/*
 * Open class with no members, meant for other classes to extend.
 */
package gr.bribenor.com.clickdelivery.shopmenu

open class BaseModel
