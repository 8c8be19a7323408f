// Stand-in for the model types of the Juno DirectCheckout SDK (br.com.juno.directcheckout.model),
// written from CreditCardActivity's calls only; see DirectCheckout.kt.
package br.com.juno.directcheckout.model

/**
 * Number, holder name, security code, month and four-digit year, in CreditCardActivity's order.
 * The stand-in never reads them.
 */
class Card(
    cardNumber: String,
    holderName: String,
    securityCode: String,
    expirationMonth: String,
    expirationYear: String
)

class DirectCheckoutException(message: String) : Exception(message)

interface DirectCheckoutListener<T> {
    fun onSuccess(cardHash: T)
    fun onFailure(exception: DirectCheckoutException)
}
