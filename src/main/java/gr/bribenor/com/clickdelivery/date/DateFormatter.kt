/*
 * Creates a SimpleDateFormat for a caller-given pattern, always with LocaleHelper.countryLocale as
 * its locale.
 */
package gr.bribenor.com.clickdelivery.date

import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import java.text.SimpleDateFormat

object DateFormatter {

    fun dateFormat(format: String): SimpleDateFormat = SimpleDateFormat(format, LocaleHelper.countryLocale)
}
