/*
 * Opens the allergen information dialog on click, using the fragment manager passed in at
 * construction.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.view.View
import androidx.fragment.app.FragmentManager
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.allergens.AllergensInfoDialog

internal class AllergensDialogClickListener(private val supportFragmentManager: FragmentManager) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A new dialog is built on every click.
        val allergensDialog = AllergensInfoDialog()
        allergensDialog.show(supportFragmentManager, allergensDialog.tag)
    }
}
