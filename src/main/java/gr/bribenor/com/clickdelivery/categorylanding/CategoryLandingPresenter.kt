package gr.bribenor.com.clickdelivery.categorylanding

import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.data.domain.CategoryLandingModel
import l.a.z.a
import l.a.z.g

class CategoryLandingPresenter(
        private val miscRepository: MiscApi
) : CategoryLandingContract {

    /**
     * Starts empty, and private set means only this class replaces it.
     */
    override var categories: List<CategoryLandingModel> = arrayListOf()
        private set

    private val compositeDisposable = l.a.t.a()

    override fun loadCategories() {
        compositeDisposable.d()
        a(miscRepository.getCategories()
                .g({ throwable -> t.a.a.e(throwable) }, { response ->
                    if (response.isSuccess) {
                        // Only a successful response replaces the list. Null data or categories
                        // give an empty list, entries that map to null are dropped, and errors
                        // leave it unchanged.
                        categories = response.data?.categories?.mapNotNull { it.toDomainModel() }?.toMutableList() ?: ArrayList()
                    }
                }), compositeDisposable)
    }

}
