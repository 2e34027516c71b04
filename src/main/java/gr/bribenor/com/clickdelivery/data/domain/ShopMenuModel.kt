/*
 * Holds a shop's info and catalog and derives two views from the catalog: popular products, and
 * products grouped by reminder tag. Each derived field changes only when its update method runs,
 * so it shows the catalog as it stood at that call. Reminder grouping uses two RxJava 1 chains
 * built from small Func1 and Action1 classes. The first collects the tags and seeds an empty list
 * for each; the second puts every tagged product into the lists of the tags it carries.
 */
package gr.bribenor.com.clickdelivery.data.domain

import com.bribenor.domain.model.models_from_main_project.Provisioning
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import java.util.Collections
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import timber.log.Timber

class ShopMenuModel(var info: ShopInfoModel, var catalog: CatalogModel) {
    var popularItems: List<Product> = mutableListOf()
    var reminderItems: MutableMap<String, MutableList<Product>>? = null

    /**
     * Offers are hidden when a pinata is active or the shop info asks to hide them.
     */
    fun hasOffers(): Boolean {
        if (PinataManager.getInstance().hasPinata() || info.shouldHideOffers) {
            return false
        }
        return true
    }

    fun updatePopularItemsForMenu() {
        val allItems = catalog.categories.flatMap { it.items }
        // sortedWith is stable and false sorts before true, so products not in shortage come
        // first, and each group keeps catalog order.
        popularItems = allItems.filter { it.isPopular }.sortedWith(ShortageComparator()).toList()
    }

    /**
     * True only when the map exists and holds a non-empty list for the tag; a null map gives
     * false.
     */
    fun hasReminderItemsWithTag(tag: String?): Boolean {
        return reminderItems?.containsKey(tag) ?: false
                && !(reminderItems?.get(tag).isNullOrEmpty())
    }

    // Groups the catalog's products under each reminder tag of the shop that they carry.
    fun updateReminderItemsFromMenu() {
        val provisioning = AppState.getInstance().provisioning

        // With no provisioning or no reminders for the shop's tags, the grouping is set to null
        // rather than left from an earlier call.
        if (provisioning == null || !provisioning.hasReminders(info.tags)) {
            reminderItems = null
            return
        }

        val acceptedTags = mutableListOf<String>()
        reminderItems = hashMapOf()

        // Observable.from emits synchronously here, so acceptedTags is full before the second
        // chain below reads it.
        Observable.from(provisioning.getReminders(info.tags))
                .map(ReminderTagMapper)
                .doOnNext(object : Action1<String> {
                    override fun call(tag: String?) {
                        if (tag != null) {
                            reminderItems?.put(tag, mutableListOf())
                        }
                    }

                })
                .toList()
                .subscribe(ReminderTagCollector(acceptedTags))

        // Example: with reminder tags wine and beer, a product tagged beer and snack goes only
        // into the beer list, and one tagged with both goes into both.
        Observable.from(catalog.categories)
                .filter(NonEmptyCategoryFilter)
                .flatMap(CategoryItemsMapper)
                .filter(TaggedItemFilter)
                .filter(ReminderTagMatcher(acceptedTags))
                .subscribe(ItemReminderAction(this, acceptedTags))
    }

    class ShortageComparator : Comparator<Product> {
        override fun compare(p1: Product, p2: Product): Int {
            return compareValues(p1.isInShortage, p2.isInShortage)
        }
    }

    object ReminderTagMapper : Func1<Provisioning.Reminder, String> {
        override fun call(reminder: Provisioning.Reminder): String = reminder.tag.orEmpty()
    }

    class ReminderTagCollector(private val reminderTags: MutableList<String>) :
            Action1<List<String>> {
        override fun call(tags: List<String>?) {
            if (tags != null) {
                reminderTags.addAll(tags)
            }
        }
    }

    object NonEmptyCategoryFilter : Func1<CategoryModel, Boolean> {
        override fun call(categoryModel: CategoryModel): Boolean = categoryModel.run {
            items?.isNotEmpty() ?: false
        }
    }

    object CategoryItemsMapper : Func1<CategoryModel, Observable<Product>> {
        override fun call(categoryModel: CategoryModel): Observable<Product> = categoryModel.run {
            Observable.from(items)
        }
    }

    object TaggedItemFilter : Func1<Product, Boolean> {
        override fun call(item: Product): Boolean = item.run {
            tags?.isNotEmpty() ?: false
        }
    }

    /**
     * Keeps a product that shares at least one tag with the reminder tags; its tags are non-null
     * because TaggedItemFilter runs first.
     */
    class ReminderTagMatcher(private val reminderTags: List<String>) : Func1<Product, Boolean> {
        override fun call(item: Product): Boolean = item.run {
            !Collections.disjoint(tags, reminderTags)
        }
    }

    class ItemReminderAction(private val shopMenu: ShopMenuModel, private val reminderTags: List<String>) : Action1<Product> {

        override fun call(item: Product) {
            Observable.from(reminderTags).subscribe(ReminderItemAdder(shopMenu, item), ErrorLogger)
        }

        object ErrorLogger : Action1<Throwable> {
            override fun call(t: Throwable) {
                Timber.e(t)
            }
        }

        class ReminderItemAdder(private val shopMenu: ShopMenuModel, private val item: Product):
                Action1<String> {
            override fun call(t: String) {
                // The safe call skips a tag that has no list. A tag repeated among the reminders
                // adds the product once for each repeat.
                if (item.tags?.contains(t) ?: false) shopMenu.reminderItems?.get(t)?.add(item)
            }
        }
    }
}
