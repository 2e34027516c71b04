package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J15 logged in: the account's address list; a row edited and one deleted; a new street found, its pin confirmed, saved. */
class AddressesJobTest : JobTest() {

    private fun saved() = server.state().getAsJsonArray("addresses").map { it.asJsonObject }

    @Test
    fun theAccountsAddressesAreListedEditedDeletedAndAdded() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        assertTrue(tap("My addresses") is AddressActivity)
        shown("Njegoševa 20")
        shown("Bulevar Mihajla Pupina 10")

        shownIn(R.id.addressRecyclerView, "Njegoševa 20").let { row -> generateSequence(row) { it.parent as? android.view.View }.first { it.id == R.id.addressContainerView } }.performLongClick()
        frames()
        tap(find(R.id.addressEditView))
        type(R.id.floorNumberTextInputField, "4")
        tap(find(R.id.submitButtonView))
        assertEquals("4", saved().first { it.get("id").asLong == 1001L }.get("floor").asString)

        tap(find(R.id.addressRecyclerView).let { list -> (list as androidx.recyclerview.widget.RecyclerView).getChildAt(1).findViewById(R.id.addressDeleteView) })
        assertTrue(saved().none { it.get("id").asLong == 1002L })

        tap(R.id.addButtonView)
        type(R.id.customSearchViewSearch, "Krunska 7")
        frames()
        tap(shownIn(R.id.addressSuggestionList, "Krunska 7"))
        shownIn(R.id.bottomView, "Krunska 7")
        tap(R.id.confirmAddressButton)
        assertTrue(saved().any { it.get("street").asString == "Krunska" && it.get("street_number").asString == "7" })
        shownIn(R.id.addressRecyclerView, "Krunska 7")
    }
}
