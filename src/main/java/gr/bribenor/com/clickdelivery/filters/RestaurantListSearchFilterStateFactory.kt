package gr.bribenor.com.clickdelivery.filters

/**
 * A global object that provides a factory function to generate an instance of SearchFilterState
 */
internal object RestaurantListSearchFilterStateFactory : Function0<SearchFilterState> {

    override fun invoke(): SearchFilterState {
        // Each call builds a new instance, so callers never share state.
        return SearchFilterState()
    }
}
