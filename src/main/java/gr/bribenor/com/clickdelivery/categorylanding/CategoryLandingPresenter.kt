/*
 * Loads landing categories from the misc API into categories, which starts empty and can be set
 * only by this class.
 */
package gr.bribenor.com.clickdelivery.categorylanding

import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.data.domain.CategoryLandingModel
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class CategoryLandingPresenter(
        private val miscRepository: MiscApi
) : CategoryLandingContract {

    override var categories: List<CategoryLandingModel> = arrayListOf()
        private set

    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    override fun loadCategories() {
        // Drops any earlier subscription first, so a stale response cannot overwrite a newer one.
        compositeDisposable.clear()
        miscRepository.getCategories()
                .subscribeBy({ throwable -> timber.log.Timber.e(throwable) }, { response ->
                    if (response.isSuccess) {
                        // Null data or categories yields an empty list, and items whose conversion
                        // returns null are skipped. A failed response or an error leaves the old
                        // list as it was.
                        categories = response.data?.categories?.mapNotNull { it.toDomainModel() }?.toMutableList() ?: ArrayList()
                    }
                }).addTo(compositeDisposable)
    }

}
