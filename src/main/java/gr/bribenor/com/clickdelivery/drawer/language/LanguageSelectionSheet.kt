/*
 * Bottom sheet that shows the supported languages in a vertical list through LanguageAdapter. The
 * Listener passed to the constructor is handed to the adapter. Each time the view is created, the
 * sheet posts a page-type event and fills the list.
 */
package gr.bribenor.com.clickdelivery.drawer.language

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.Language
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import org.greenrobot.eventbus.EventBus

class LanguageSelectionSheet(listener: Listener? = null) : BaseBottomSheet() {

    /**
     * Read once, when the sheet object is constructed, not on each view creation.
     */
    private val supportedLanguages: List<Language> = AppConfig.GET_SUPPORTED_LANGUAGES()
    /**
     * Created on first access in initAdapter. The same adapter is reused if the view is created
     * again.
     */
    private val adapter: LanguageAdapter by lazy { LanguageAdapter(listener) }

    /**
     * Called after a tap has already stored the new language.
     */
    interface Listener {
        fun onLanguageSelected()
    }

    override fun getChildLayout(): Int = R.layout.drawer_language_change

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted every time the view is created, not only the first time.
        EventBus.getDefault().post(PageTypeInfo("language"))
        initAdapter()
    }

    private fun initAdapter() {
        val linearLayoutManager = LinearLayoutManager(context)
        // If view is null, both lookups are skipped silently, but adapter.set still runs.
        view?.findViewById<RecyclerView>(ViewIds.languageRecyclerView)?.layoutManager = linearLayoutManager
        view?.findViewById<RecyclerView>(ViewIds.languageRecyclerView)?.adapter = adapter
        adapter.set(supportedLanguages)
    }
}
