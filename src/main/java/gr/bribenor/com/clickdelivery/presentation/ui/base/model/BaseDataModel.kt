package gr.bribenor.com.clickdelivery.presentation.ui.base.model

import android.content.Context
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadItem

/**
 * Equality needs the same runtime class and the same uuid. Two different subclasses that share a
 * uuid are never equal. Both methods are final so equals and hashCode stay in step.
 */
abstract class BaseDataModel(open val uuid: String) {
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val dataModel = other as BaseDataModel
        return uuid == dataModel.uuid
    }

    final override fun hashCode(): Int {
        return uuid.hashCode()
    }

    /**
     * Builds the prefetch requests for this model.
     * @param [Context] context used to build the requests.
     * @return List<PreloadItem> the prefetch requests; empty by default.
     */
    open fun toPrefetchItemRequestList(context: Context): List<PreloadItem> = mutableListOf()
}
