package gr.bribenor.com.clickdelivery.events

/**
 * Posted when the search term is cleared; only its type carries meaning.
 */
class SearchClearedEvent
