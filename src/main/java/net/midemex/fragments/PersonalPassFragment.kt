/*
 * Lets the user change a password. `newInstance` packs the user data and a type into the fragment
 * arguments. `onCreate` reads them, builds a `UserService` and reads the auth model from config.
 * `onCreateView` binds the views and shows an explanatory text that depends on the type. A button
 * click runs `checkFields`, which validates the three inputs and calls `updateData`; that sends
 * them to one of two service methods and handles the result in a shared callback.
 */
package net.midemex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.enums.UserAuthModel
import net.midemex.helpers.ProgressDialog
import net.midemex.model.PersonalDataModel
import net.midemex.model.ReturnModel
import net.midemex.service.UserService
import net.midemex.util.Utils

class PersonalPassFragment : Fragment() {

    private val TAG = "TAG_PERSONAL_FRAG"

    companion object {
        private const val ARG_USER_DATA = "arg_user_data"
        private const val ARG_TYPE = "arg_type"

        /**
         * `type` defaults to "portal". Only "aut" changes which text is shown, and the value is
         * also sent to the service under the "type" key.
         */
        fun newInstance(userData: PersonalDataModel, type: String = "portal"): PersonalPassFragment {
            val fragment = PersonalPassFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_USER_DATA, userData)
            bundle.putString(ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Set only when arguments exist, so the fragment must be created through `newInstance`;
     * `onCreateView` reads this field and would throw if it was never set.
     */
    private lateinit var userData: PersonalDataModel
    private lateinit var userService: UserService
    private lateinit var type: String

    /**
     * Stays "v1" unless the "modelo_auth_usuario" config entry returns a non-null value.
     */
    private var authModel: String = "v1"

    private lateinit var textPassword: TextView
    private lateinit var formPassword: TextInputEditText
    private lateinit var formNewPassword: TextInputEditText
    private lateinit var formRepeatPassword: TextInputEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userData = it.getSerializable(ARG_USER_DATA) as PersonalDataModel
            // Falls back to "portal" if the argument string is missing.
            type = it.getString(ARG_TYPE) ?: "portal"
        }

        // Casts the application to `MvpApp`, so this fragment only works inside that application
        // class.
        val dataManager = (requireActivity().application as MvpApp).dataManager
        val configService = (requireActivity().application as MvpApp).configService
        userService = UserService(dataManager, configService)

        val authModelConfig = configService.getConfigWithName("modelo_auth_usuario")
        if(authModelConfig!=null){
            authModel = authModelConfig
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_personal_password, container, false)

        textPassword = view.findViewById(R.id.text_password)
        formPassword = view.findViewById(R.id.form_password)
        formNewPassword = view.findViewById(R.id.form_new_password)
        formRepeatPassword = view.findViewById(R.id.form_repeat_password)

        val btnUpdate = view.findViewById<Button>(R.id.btnUpdate)

        // "aut" selects `dsTextoSenhaAut`; every other type, including "portal", selects
        // `dsTextoSenhaPortal`. A null or empty text hides the view instead of showing a blank
        // line.
        if(type == "aut"){
            if (!userData.dsTextoSenhaAut.isNullOrEmpty()) {
                Utils.textViewHtml(textPassword, userData.dsTextoSenhaAut)
            } else {
                textPassword.visibility = View.GONE
            }
        }else{
            if (!userData.dsTextoSenhaPortal.isNullOrEmpty()) {
                Utils.textViewHtml(textPassword, userData.dsTextoSenhaPortal)
            } else {
                textPassword.visibility = View.GONE
            }
        }

        btnUpdate.setOnClickListener {
            checkFields()
        }

        return view
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one field gets an
     * error per click. For example, an empty current password plus mismatched new passwords marks
     * only the current password field.
     */
    private fun checkFields(){

        val context = requireContext()
        //VERIFICA SE O CAMPO SENHA PORTAL ESTA PREENCHIDO
        if(formPassword.text.isNullOrEmpty()){
            formPassword.error = getString(R.string.field_required)
            return
        }

        //VERIFICA SE O CAMPO NOVA SENHA ESTA PREENCHIDO
        if(formNewPassword.text.isNullOrEmpty()){
            formNewPassword.error = getString(R.string.field_required)
            return
        }

        //VERIFICA SE O CAMPO REPETIR SENHA ESTA PREENCHIDO
        if(formRepeatPassword.text.isNullOrEmpty()){
            formRepeatPassword.error = getString(R.string.field_required)
            return
        }

        //VERIFICA SE O CAMPO "NOVA SENHA" E "REPETIR SENHA" SAO IGUAIS
        if(formNewPassword.text.toString() != formRepeatPassword.text.toString()){
            formRepeatPassword.error = context.getString(R.string.password_not_match)
            return
        }

        updateData()
    }

    private fun updateData(){

        val context = requireContext()
        val progressDialog = ProgressDialog.progressDialog(context)
        progressDialog.show()

        // Keys are fixed strings passed to the service, and `type` goes along unchanged.
        val map = mapOf(
            "newPassword" to formNewPassword.text.toString(),
            "repeatPassword" to formRepeatPassword.text.toString(),
            "password" to formPassword.text.toString(),
            "type" to type
        )
        // Hides the progress dialog before branching, so it closes on both success and failure.
        // Only success clears the three fields; on failure the typed values stay for correction.
        val fn: (ReturnModel) -> Unit = {
            progressDialog.hide()
            if (it.success) {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                formNewPassword.setText("")
                formRepeatPassword.setText("")
                formPassword.setText("")
            } else {
                Utils.showBasicDialog(context, getString(R.string.attention), it.message) {}
            }
        }
        // Only an auth model equal to `UserAuthModel.PHONE.type` uses `changePasswordV2`. Any
        // other value, including the default "v1", uses `changePassword`.
        if(authModel == UserAuthModel.PHONE.type){
            userService.changePasswordV2(requireActivity(), map, fn)
        }else{
            userService.changePassword(requireActivity(), map, fn)
        }
    }
}
