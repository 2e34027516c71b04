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

    // Appends the items of all nested categories to this category's own list
    val allItems : List<Product> get() {
        // Changes this category's own items list. Each call appends the nested items again, so a
        // second call duplicates them.
        flattenMenuItems(items, categories)

        return items
    }

    // Appends the offers of all nested categories to this category's own list
    val allOffers : List<Offer> get() {
        // Same as getAllItems: the offers list grows on every call.
        flattenOffers(offers, categories)

        return offers
    }

    /**
     * Offers come before items. Nested entries appear only if getAllItems or getAllOffers ran
     * first.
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
