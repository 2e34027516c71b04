/*
 * Renders one selectable row per Language and lets a tap change the app language. Each bind
 * compares the row's language with the one stored in the shared AppSettings instance: the radio
 * button is checked only on the match, and the label is bold dark grey when checked and regular
 * grey otherwise. The label text depends on both the build flavor and the language. A tap writes
 * the row's language into AppSettings and then calls the listener. Redrawing the list is left to
 * the listener.
 */
package gr.bribenor.com.clickdelivery.drawer.language

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.donesi.smart.R
import com.google.gson.Gson
import gr.bribenor.com.clickdelivery.AppBrand
import gr.bribenor.com.clickdelivery.BuildConfig
import gr.bribenor.com.clickdelivery.Language
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleBoldAndGreyDark
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleRegularAndGrey
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import java.lang.ref.WeakReference
import logging.core.ErrorHandler

class LanguageAdapter(listener: LanguageSelectionSheet.Listener?) : BaseListAdapter<Language>() {

    /**
     * The listener is held weakly, so this adapter does not keep it alive. Once it is collected,
     * get() returns null: a tap still saves the language, but no one is notified.
     */
    private val listenerWeakRef: WeakReference<LanguageSelectionSheet.Listener?> = WeakReference(listener)
    /**
     * Shared settings instance; every row reads the current language from it and a tap writes to
     * it.
     */
    private val appState = AppSettings.getInstance()

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Every view type uses the same language_item layout.
        return ViewHolder(inflate(R.layout.language_item, parent))
    }

    internal inner class ViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(data: Language?) {
            val gson: Gson = Gson()
            ErrorHandler.d(gson.toJson(appState.language))
            // A match checks the box. If ENGLISH is stored, only the ENGLISH row is checked and
            // every other row is cleared, including recycled rows that were checked before.
            containerView.findViewById<RadioButton>(ViewIds.radio).isChecked = appState.language == data
            setLanguageText(data)

            // The label style is taken from the checked state just set, so bold text always
            // appears with the checked box.
            if (containerView.findViewById<RadioButton>(ViewIds.radio).isChecked) {
                containerView.findViewById<TextView>(ViewIds.languageText).setTextStyleBoldAndGreyDark()
            } else {
                containerView.findViewById<TextView>(ViewIds.languageText).setTextStyleRegularAndGrey()
            }

            // The stream from singleClick is subscribed on every bind. Each emission saves this
            // row's language and then notifies the listener, in that order, so the listener sees
            // the new value.
            containerView.singleClick().subscribe {
                appState.language = data
                listenerWeakRef.get()?.onLanguageSelected()
            }
        }

        // Label for each language offered by the current build flavor.
        private fun setLanguageText(data: Language?) {
            // Picks the label by flavor and then by language. A language the flavor does not list
            // matches else and leaves the text untouched.
            when (BuildConfig.FLAVOR_E) {
                AppBrand.EFOOD -> {
                    when (data) {
                        Language.GREEK -> {
                            containerView.findViewById<TextView>(ViewIds.languageText).text =
                                context.getString(R.string.language_greek)
                        }
                        // getText keeps any styling in the string resource, while getString
                        // returns plain text.
                        Language.ENGLISH -> containerView.findViewById<TextView>(ViewIds.languageText).text =
                            context.getText(R.string.language_english)
                        else -> {}
                    }
                }
                AppBrand.CLICKDELIVERY -> {
                    when (data) {
                        Language.GREEK -> {
                            containerView.findViewById<TextView>(ViewIds.languageText).text =
                                context.getString(R.string.language_greek)
                        }
                        Language.ENGLISH -> containerView.findViewById<TextView>(ViewIds.languageText).text =
                            context.getText(R.string.language_english)
                        else -> {}
                    }
                }
                AppBrand.DONESI -> {
                    when (data) {
                        // In DONESI, the regional variants share labels by script. For example,
                        // BOSNIA_LATIN and SERBIA_LATIN both show language_latin.
                        Language.BOSNIA_LATIN, Language.SERBIA_LATIN, Language.MONTENEGRO_LATIN -> {
                            containerView.findViewById<TextView>(ViewIds.languageText).text =
                                context.getString(R.string.language_latin)
                        }
                        Language.SERBIA_CYRILLIC, Language.MONTENEGRO_CYRILLIC -> {
                            containerView.findViewById<TextView>(ViewIds.languageText).text =
                                context.getString(R.string.language_cyrillic)
                        }
                        Language.SERBIA_ENGLISH, Language.BOSNIA_ENGLISH, Language.MONTENEGRO_ENGLISH -> {
                            containerView.findViewById<TextView>(ViewIds.languageText).text =
                                context.getText(R.string.language_english)
                        }
                        else -> {}
                    }
                }
                // PAUZA lists only English and Croatian.
                AppBrand.PAUZA -> {
                    when (data) {
                        Language.ENGLISH -> containerView.findViewById<TextView>(ViewIds.languageText).text =
                            context.getText(R.string.language_english)
                        Language.CROATIAN -> containerView.findViewById<TextView>(ViewIds.languageText).text =
                            context.getString(R.string.language_croatian)
                        else -> {}
                    }
                }
            }
        }
    }
}
