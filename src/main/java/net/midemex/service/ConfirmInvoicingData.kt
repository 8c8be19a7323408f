/*
 * Saves a name and document number against an existing invoicing record, then reports the result
 * through the callback: empty text on success, or the save's message on failure, with the
 * "operation_failed" key swapped for its localized string.
 */
package net.midemex.service

import androidx.fragment.app.FragmentActivity
import net.midemex.R
import net.midemex.model.InvoicingDataModel
import net.midemex.model.ReturnModel

suspend fun UserService.confirmInvoicingData(
    invoicingData: InvoicingDataModel,
    name: String,
    docNumber: String,
    mActivity: FragmentActivity,
    callback: (result: ReturnModel) -> Unit
) {
    val cdInvoicingData: Int = invoicingData.cdPessoaUsuarioDadoFaturacao
    val saveInvoicingDataReturn = saveInvoicingData(cdInvoicingData, name, docNumber)

    // This check runs after the suspending save returns, so a finishing or destroyed activity gets
    // a failure with empty text even when the save succeeded.
    if (mActivity.isFinishing || mActivity.isDestroyed) return callback.invoke(ReturnModel(false, ""))
    if(saveInvoicingDataReturn.success) {
        callback.invoke(ReturnModel(true, ""))
    } else {
        callback.invoke(
            ReturnModel(
                false,
                if(saveInvoicingDataReturn.message == "operation_failed")
                    mActivity.resources.getString(R.string.operation_failed)
                else saveInvoicingDataReturn.message
            )
        )
    }
}
