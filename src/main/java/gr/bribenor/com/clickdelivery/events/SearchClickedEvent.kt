package gr.bribenor.com.clickdelivery.events

/**
 * Posted when search is opened; only its type carries meaning.
 */
class SearchClickedEvent
