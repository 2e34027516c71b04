/*
 * Takes the account's address list through edit, delete and add, and checks each change in the
 * server's stored state as well as on screen. saved() rereads the stored addresses on every call,
 * so each check sees the state left by the tap just before it.
 */
package gr.bribenor.com.clickdelivery.jobs

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Logged in: the account's address list; a row edited and one deleted; a new street found, its pin confirmed, saved. */
class AddressesJobTest : JobTest() {

    /** A long press on the row with [text] slides it open to show its edit and delete. */
    private fun slideOpen(text: String): View {
        // Climbs from the matched text to its ancestor with the row's id, because that ancestor
        // takes the long press; first throws if no ancestor has that id.
        val row = generateSequence(shownIn(R.id.addressRecyclerView, text)) { it.parent as? View }.first { it.id == R.id.addressContainerView }
        row.performLongClick()
        frames()
        // Searching from the parent covers the row and its siblings.
        return row.parent as View
    }

    private fun saved() = server.state().getAsJsonArray("addresses").map { it.asJsonObject }

    @Test
    fun theAccountsAddressesAreListedEditedDeletedAndAdded() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        assertTrue(tap("My addresses") is AddressActivity)
        shown("Njegoševa 20")
        shown("Bulevar Mihajla Pupina 10")

        tap(slideOpen("Njegoševa 20").findViewById<View>(R.id.addressEditView))
        type(R.id.floorNumberTextInputField, "4")
        tap(find(R.id.submitButtonView))
        // Rows are looked up by id, not by their position in the stored array.
        assertEquals("4", saved().first { it.get("id").asLong == 1001L }.get("floor").asString)

        tap(slideOpen("Bulevar Mihajla Pupina 10").findViewById<View>(R.id.addressDeleteView))
        assertTrue(saved().none { it.get("id").asLong == 1002L })

        tap(R.id.addButtonView)
        (find(R.id.motionView) as MotionLayout).setTransitionDuration(1000)
        find(R.id.customSearchViewSearch).requestFocus()
        frames(1500)
        type(R.id.customSearchViewSearch, "Krunska 7")
        tap(shownIn(R.id.addressSuggestionList, "Krunska 7"))
        shownIn(R.id.bottomView, "Krunska 7")
        tap(R.id.confirmAddressButton)
        // The typed text is expected to be stored split into street and street_number.
        assertTrue(saved().any { it.get("street").asString == "Krunska" && it.get("street_number").asString == "7" })
        shownIn(R.id.addressRecyclerView, "Krunska 7")
    }
}
