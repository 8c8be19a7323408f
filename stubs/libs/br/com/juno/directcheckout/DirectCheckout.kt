// Stand-in for the Juno DirectCheckout SDK (br.com.juno.directcheckout), a payment SDK that no
// registry here serves and whose card-tokenising service cannot be reached. Written from
// CreditCardActivity's calls only. It hashes no card: every request answers through onFailure,
// so the screen shows the message and saves nothing, as it does when the real service refuses.
package br.com.juno.directcheckout

import android.content.Context
import br.com.juno.directcheckout.model.Card
import br.com.juno.directcheckout.model.DirectCheckoutException
import br.com.juno.directcheckout.model.DirectCheckoutListener

object DirectCheckout {

    fun initialize(context: Context, sandbox: Boolean) {
        // Nothing to set up: there is no service to point at.
    }

    fun getCardHash(card: Card, listener: DirectCheckoutListener<String>) {
        listener.onFailure(DirectCheckoutException("Serviço de pagamento Juno indisponível."))
    }
}
