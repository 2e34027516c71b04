/*
 * Carries a nullable category id to category list screens over the event bus.
 */
package gr.bribenor.com.clickdelivery.category.list

class CategoryIdEvent(val categoryId: String?)
