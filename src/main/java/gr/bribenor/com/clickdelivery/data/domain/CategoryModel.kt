package gr.bribenor.com.clickdelivery.data.domain

import com.bribenor.domain.model.component.LabelTextComponent
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product

data class CategoryModel(
        var code: String,
        var name: String,
        var description: String?,
        var order: Int?,
        var tags: List<String>,
        var icon: String?,
        var categories: List<CategoryModel>,
        var items: MutableList<Product>,
        var offers: MutableList<Offer>,
        var consent: LabelTextComponent?) {

    constructor() : this("", "", null, null, listOf(), null, listOf(), mutableListOf(), mutableListOf(), null)

    /**
     * Arguments come as name then code, the reverse of the primary constructor's order.
     */
    constructor(name: String, code: String) : this(code, name, null, null, listOf(), null, listOf(), mutableListOf(), mutableListOf(), null)

    /**
     * Walks depth-first, adding each category's items before those of its children.
     */
    private fun flattenMenuItems(list: MutableList<Product>,
                                       catalog: List<CategoryModel>) {
        catalog.forEach { category ->
            list.addAll(category.items)
            if (category.categories.size > 0) {
                flattenMenuItems(list, category.categories)
            }
        }
    }

    private fun flattenOffers(list: MutableList<Offer>,
                              catalog: List<CategoryModel>) {
        catalog.forEach { category ->
            list.addAll(category.offers)
            if (category.categories.size > 0) {
                flattenOffers(list, category.categories)
            }
        }
    }

    // This category's own items followed by the items of all nested categories
    val allItems : List<Product> get() {
        // A new list on each call, so this category's own items list is left unchanged.
        val list = items.toMutableList()
        flattenMenuItems(list, categories)

        return list
    }

    // This category's own offers followed by the offers of all nested categories
    val allOffers : List<Offer> get() {
        // Same as getAllItems: a new list, the category's own offers list is left unchanged.
        val list = offers.toMutableList()
        flattenOffers(list, categories)

        return list
    }

    /**
     * Offers come before items. Only this category's own entries; nested categories' are not
     * included.
     */
    fun getItemsAndOffers() : List<Any> {
       val list = mutableListOf<Any>()
        list.addAll(offers)
        list.addAll(items)
        return list
    }

    fun hasAlcohols(): Boolean {
        // Exact, case-sensitive tag match.
        return tags.contains("alcohol")
    }

    fun shouldOpenCategoryList(): Boolean {
        return categories.size > 0
    }
}
