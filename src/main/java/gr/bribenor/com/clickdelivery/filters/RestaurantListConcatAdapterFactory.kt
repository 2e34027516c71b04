package gr.bribenor.com.clickdelivery.filters

import androidx.recyclerview.widget.ConcatAdapter

/**
 * Configures a ConcatAdapter for the RestaurantList.
 * The ConcatAdapter allows multiple adapters to be concatenated or linked together as a single adapter,
 * making it easier to display different types of views in the same RecyclerView.
 * This configuration ensures that view types are isolated for each adapter.
 */
internal object RestaurantListConcatAdapterFactory : Function0<ConcatAdapter> {

    override fun invoke(): ConcatAdapter {
        val configurationBuilder = ConcatAdapter.Config.Builder()
        // Each child adapter gets its own view type ids, so equal ids in two adapters never
        // collide, but view holders are not shared.
        configurationBuilder.setIsolateViewTypes(true)
        val config: ConcatAdapter.Config = configurationBuilder.build()
        return ConcatAdapter(config)
    }
}
