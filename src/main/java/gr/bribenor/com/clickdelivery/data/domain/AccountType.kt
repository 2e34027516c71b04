/*
 * Account kinds, each paired with the lowercase string value that names it.
 */
package gr.bribenor.com.clickdelivery.data.domain

enum class AccountType(val value: String) {
    CUSTOMER("customer"), BRAND("brand"), RESTAURANT("restaurant"), CUSTOMER_CASH(
        "customer_cash"
    )
}
