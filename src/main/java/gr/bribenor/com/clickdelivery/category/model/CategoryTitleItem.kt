package gr.bribenor.com.clickdelivery.category.model

/**
 * Marker for the title entries of a category list.
 */
interface CategoryTitleItem
