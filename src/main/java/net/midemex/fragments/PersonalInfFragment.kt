/*
 * Shows and edits the signed-in user's profile: name, phone number with a country picker, profile
 * photo, and account deletion. onCreate reads the serialized PersonalDataModel argument, builds a
 * UserService, reads the auth model setting and registers the activity result launchers.
 * onCreateView binds the views, loads the country list in a coroutine, and fills the fields only
 * once that list has been applied. The update button validates the form, then saves anonymous
 * users locally and sends everyone else's data to the server. A picked or captured photo is shown
 * and uploaded at once. For saving, photo upload and deletion, authModel decides between the V2
 * service call and the older one.
 */
package net.midemex.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.hbb20.CountryCodePicker
import com.pkmmte.view.CircularImageView
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.enums.SmsValidationInitiator
import net.midemex.enums.UserAuthModel
import net.midemex.helpers.ImageProcessor
import net.midemex.helpers.ProgressDialog
import net.midemex.model.CountryModel
import net.midemex.model.LoginModel
import net.midemex.model.PersonalDataModel
import net.midemex.model.ReturnModel
import net.midemex.service.UserService
import net.midemex.ui.userSmsValidation.UserSmsValidationActivity
import net.midemex.util.Constants
import net.midemex.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Expects to be created through newInstance, because onCreate and the country callback both read
 * userData.
 */
class PersonalInfFragment : Fragment() {
    private val TAG: String = "TAG_PERSONAL_FRAG"

    private lateinit var profileImage: CircularImageView
    private lateinit var userService: UserService;
    /**
     * Holds the negation of the picker's last validity report. It stays false until the validity
     * listener in getCountryList fires, and checkFields refuses to save while it is true.
     */
    private var errorPhone: Boolean = false;
    private lateinit var formName: TextInputEditText
    private lateinit var formCellphoneNumber: TextInputEditText
    private lateinit var dddCCP: CountryCodePicker
    /**
     * Set only when arguments are present, so a fragment built without newInstance throws
     * UninitializedPropertyAccessException on first read.
     */
    private lateinit var userData: PersonalDataModel
    /**
     * Starts as "v1" and is replaced by the "modelo_auth_usuario" setting when that exists. Each
     * service call compares it with UserAuthModel.PHONE.type to pick the V2 endpoint.
     */
    private var authModel: String = "v1"
    private lateinit var btnDeleteAccount: Button

    // Activity result launchers
    private lateinit var takePictureLauncher: ActivityResultLauncher<Intent>
    /**
     * Opens the system photo picker limited to images, and hands the chosen Uri to ImageProcessor.
     */
    private lateinit var selectPictureLauncher: ActivityResultLauncher<PickVisualMediaRequest>

    /**
     * Starts UserSmsValidationActivity after a profile save asks for the new phone number to be
     * confirmed.
     */
    private lateinit var smsValidationLauncher: ActivityResultLauncher<Intent>

    companion object {
        // Packs the profile under "arg_user_data", the same key onCreate reads back, so both
        // places must change together.
        fun newInstance(userData: PersonalDataModel): PersonalInfFragment {
            val fragment = PersonalInfFragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_user_data", userData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get arguments
        arguments?.let {
            // A hard cast: a bundle value of another type throws ClassCastException here.
            userData = it.getSerializable("arg_user_data") as PersonalDataModel;
        }

        // Initialize services
        val mvpApp = requireActivity().application as MvpApp
        val dataManager = mvpApp.dataManager
        val configService = mvpApp.configService
        userService = UserService(dataManager, configService)

        // A null setting keeps the "v1" default, while any other value, even one matching no known
        // model, takes the non-PHONE branches.
        val modelAuth = configService.getConfigWithName("modelo_auth_usuario");
        if (modelAuth != null) {
            this.authModel = modelAuth;
        }

        // Initialize launchers
        registerImagePickers()
        registerSmsLauncher()
    }

    private fun registerImagePickers() {
        // Camera launcher
        takePictureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_CANCELED) {
                val data = result.data
                // Without EXTRA_OUTPUT the camera returns a small thumbnail under "data". The safe
                // cast turns a missing or non-Bitmap extra into null, and then nothing happens.
                val photo = data?.extras?.get("data") as? Bitmap
                photo?.let { setImageBitmap(it) }
            }
        }

        // Gallery launcher
        selectPictureLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                // lifecycleScope cancels the processing if the fragment is destroyed.
                // ImageProcessor re-encodes at quality 60 and reports either a bitmap or an error
                // message, never both in this handler.
                lifecycleScope.launch {
                    ImageProcessor.processImage(
                        uriImg = it,
                        contentResolver = requireContext().contentResolver,
                        quality = 60,
                        onFinish = { bitmap, error ->
                            if (bitmap != null) {
                                setImageBitmap(bitmap)
                            } else {
                                Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun registerSmsLauncher() {
        smsValidationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Constants.RESULT_PHONE_CONFIRMATION_CANCELLED) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.logout_app_canceled_phone_validation),
                    Toast.LENGTH_LONG
                ).show()
                requireActivity().setResult(Constants.RESULT_LOGOUT_USER)
                requireActivity().finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_personal_inf, container, false)

        // Initialize views
        profileImage = root.findViewById(R.id.profileImage)
        formName = root.findViewById(R.id.form_name)
        formCellphoneNumber = root.findViewById(R.id.form_cellphone_number)
        dddCCP = root.findViewById(R.id.dddCCP)
        btnDeleteAccount = root.findViewById(R.id.btnDeleteAccount)

        // Links the picker to the phone field, so isValidFullNumber and the validity listener
        // judge what is typed there together with the selected country.
        dddCCP.registerCarrierNumberEditText(formCellphoneNumber);

        // Load configuration and user data
        loadConfig()
        // Read once at view creation, so the callback below fills the fields from this snapshot of
        // the login model.
        val userAppData = (requireActivity().application as MvpApp).dataManager.loginModel
        
        // Setup UI based on user type
        getCountryList {
            // Image and field values are applied only after the country list callback. That
            // callback calls resetToDefaultCountry, which would overwrite any country set before
            // it, such as setCountryForPhoneCode in handleLoggedUser.
            // The REST profile sends an empty address when there is no photo, as MenuHelper reads it.
            userData.dsURLFoto?.takeIf { it.isNotEmpty() }?.let { setImage(it) }
            // Anonymous users are told so, and their data comes from the local login model.
            if (userAppData.tipoLogin == "anonimo") {
                handleAnonimousUser(userAppData, root)
            } else {
                handleLoggedUser(userAppData)
            }
        }

        // Setup button listeners
        setupButtons(root)

        return root
    }

    private fun loadConfig() {
        val mvpApp = requireActivity().application as MvpApp
        val configService = mvpApp.configService
        // Falls back to "55" when the setting is missing. The value is mapped to a name code by
        // Utils before it reaches the picker.
        var appLingua = configService.getConfigWithName("lingua_padrao") ?: "55"

        if (appLingua.isNotEmpty()) {
            dddCCP.setDefaultCountryUsingNameCode(Utils.getCountryNameCode(appLingua))
            dddCCP.resetToDefaultCountry()
        }
    }

    private fun handleAnonimousUser(userAppData: LoginModel, root: View) {
        val anonimousText = root.findViewById<TextView>(R.id.anonimousText)
        anonimousText.visibility = View.VISIBLE
        formName.setText(userAppData.nome)
        formCellphoneNumber.setText(userAppData.celular)
        btnDeleteAccount.visibility = View.GONE
    }

    private fun handleLoggedUser(userAppData: LoginModel) {
        // In the PHONE auth model, name, phone and country come from the local login model.
        // Otherwise they come from the PersonalDataModel argument, and the country is left to the
        // list callback.
        if (authModel == UserAuthModel.PHONE.type) {
            formName.setText(userAppData.nome)
            formCellphoneNumber.setText(userAppData.celular)
            // pais must hold a numeric dialing code such as "55"; any other text makes toInt throw
            // NumberFormatException.
            dddCCP.setCountryForPhoneCode(userAppData.pais.toInt())
        } else {
            formName.setText(userData.dsNome)
            formCellphoneNumber.setText(userData.nrTelefone)
        }
    }

    private fun setupButtons(root: View) {
        val btnUpdate = root.findViewById<Button>(R.id.btnUpdate)
        
        profileImage.setOnClickListener {
            clickImageChange()
        }

        btnUpdate.setOnClickListener {
            // Re-reads the login model at click time, so edits stored since onCreateView are
            // included.
            val userAppData = (requireActivity().application as MvpApp).dataManager.loginModel
            checkFields(userAppData)
        }

        btnDeleteAccount.setOnClickListener {
            Utils.showConfirmDialog(
                requireContext(),
                getString(R.string.attention),
                getString(R.string.are_you_sure_delete_account),
                {
                    // Disabled so repeated taps cannot send a second delete request.
                    // onDeleteComplete enables it again whatever the outcome.
                    btnDeleteAccount.isEnabled = false
                    deleteAccount()
                },
                {}
            )
        }
    }

    private fun getCountryList(callback: () -> Unit) {
        // A new scope on the IO dispatcher, not bound to the fragment lifecycle, so it is not
        // cancelled when the view is destroyed.
        CoroutineScope(Dispatchers.IO).launch {
            userService.getCountryList { returnModel ->
                if (returnModel.dataList.isNotEmpty()) {
                    // Collects the name codes into a comma-separated preference list. For example,
                    // codes BR and PT give "BR,PT,".
                    var ccpList: String = "";
                    var defaultCountrySigla: String = ""
                    returnModel.dataList.forEach { it ->
                        val item = it as CountryModel
                        ccpList += "${item.dsSigla},"
                        // The default country is the item whose cdPais matches the profile's
                        // cdPaisIdioma. With several matches, the last one wins.
                        if (userData.cdPaisIdioma == item.cdPais) {
                            defaultCountrySigla = item.dsSigla
                        }
                    }
                    dddCCP.setDefaultCountryUsingNameCode(defaultCountrySigla);
                    dddCCP.setCountryPreference(ccpList);
                    // Reset after setting the new default, so the picker shows that country and
                    // not the one chosen in loadConfig.
                    dddCCP.resetToDefaultCountry();

                    // Registered only when the list is non-empty. Otherwise errorPhone stays false
                    // and only isValidFullNumber guards saving.
                    dddCCP.setPhoneNumberValidityChangeListener { isValid: Boolean ->
                        errorPhone = !isValid
                        if (!isValid && formCellphoneNumber.text.toString().isNotEmpty()) {
                            formCellphoneNumber.error = resources.getString(R.string.incorrect_format)
                        }
                    }
                }
                // Runs even for an empty list, so the photo and fields are still filled when no
                // countries are returned.
                callback.invoke()
            }
        }
    }

    private fun clickImageChange(){
        Utils.showViewDialog(
            requireActivity(),
            resources.getString(R.string.change_image),
            resources.getString(R.string.to_change_image),
            null,
            null,
            resources.getString(R.string.take_picture),
            resources.getString(R.string.select_gallery),
            {
                this@PersonalInfFragment.takeAPicture()
            },
            {
               this@PersonalInfFragment.selectPicture()
            }
        )
    }

    private fun takeAPicture() {
        // The gallery path below uses the same camera permission gate. When permission is missing,
        // the request is made and the action is dropped until onRequestPermissionsResult.
        if (!Utils.canTakePicture(requireActivity())) {
            Utils.askCameraPermission(requireActivity())
            return
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureLauncher.launch(intent)
    }

    private fun selectPicture() {
        if (!Utils.canTakePicture(requireActivity())) {
            Utils.askCameraPermission(requireActivity())
            return
        }

        selectPictureLauncher.launch(
            PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()
        )
    }

    private fun setImage(imageUrl: String) {
        val picassoInstance = Picasso.get()
        // Skips reading and writing Picasso's memory cache, so a new photo at the same address is
        // fetched again. The image is scaled to fit within 350x350.
        picassoInstance.load(imageUrl)
            .placeholder(R.drawable.icon_profile2)
            .resize(350, 350)
            .centerInside()
            .memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE)
            .into(profileImage)
    }

    /**
     * Checks run in order and stop at the first failure. For example, a filled name with phone
     * "123" passes both empty checks, fails validity, and the phone field shows incorrect_format.
     */
    private fun checkFields(userAppData: LoginModel) {
        if (formName.text.toString().isEmpty()) {
            formName.error = getString(R.string.field_required)
            return
        }

        if (formCellphoneNumber.text.toString().isEmpty()) {
            formCellphoneNumber.error = getString(R.string.field_required)
            return
        }

        // Both the listener flag and a fresh isValidFullNumber check must agree before anything is
        // saved.
        if (!(this@PersonalInfFragment.errorPhone) && this@PersonalInfFragment.dddCCP.isValidFullNumber()) {
            if (userAppData.tipoLogin == "anonimo") {
                updateAnonimousData(userAppData);
            } else {
                updateData()
            }
            return
        }

        formCellphoneNumber.error = requireActivity().resources.getString(R.string.incorrect_format)
    }

    /**
     * Anonymous profiles never reach the server: the edited values are written into the login
     * model, stored through setDataLogin, and the activity finishes with RESULT_PERFIL_CODE.
     */
    private fun updateAnonimousData(userAppData: LoginModel) {
        val app = (requireActivity().application as MvpApp)
        val dataManager = app.dataManager

        // selectedCountryCode is the dialing code without the plus sign, for example "55". This
        // keeps pais parseable by toInt elsewhere in this class.
        userAppData.pais = this@PersonalInfFragment.dddCCP.selectedCountryCode
        userAppData.celular = formCellphoneNumber.text.toString()
        userAppData.nome = this.formName.text.toString()

        dataManager.setDataLogin(userAppData)

        Toast.makeText(
            requireActivity(),
            requireActivity().resources.getString(R.string.profile_updated),
            Toast.LENGTH_SHORT
        ).show()

        requireActivity().setResult(Constants.RESULT_PERFIL_CODE, Intent())
        requireActivity().finish()
    }

    private fun updateData() {
        val progressDialog = ProgressDialog.progressDialog(requireActivity())
        progressDialog.show()

        // The same three keys go to both savePerfilData and savePerfilDataV2.
        val params = mapOf(
            "name" to formName.text.toString(),
            "phonenumber" to formCellphoneNumber.text.toString(),
            "country" to this@PersonalInfFragment.dddCCP.selectedCountryCode
        )

        // Hides the progress dialog first. On success it either starts SMS validation or finishes
        // with RESULT_PERFIL_CODE; on failure it shows the server message and keeps the screen
        // open.
        val onSaveComplete = { returnModel: ReturnModel ->
            progressDialog.hide()
            if (returnModel.success) {
                // "2" means the new phone number still has to be confirmed by SMS
                if (returnModel.data == "2") {
                    // The activity stays open here. Only smsValidationLauncher's result can end
                    // it, and only on cancellation.
                    openSmsValidationActivity()
                }else{
                    Toast.makeText(
                        requireActivity(),
                        returnModel.message,
                        Toast.LENGTH_SHORT
                    ).show()
                    requireActivity().setResult(Constants.RESULT_PERFIL_CODE, Intent())
                    requireActivity().finish()
                }
            } else {
                Utils.showBasicDialog(
                    requireActivity(),
                    requireActivity().getString(R.string.attention),
                    returnModel.message
                ) {}
            }
        }

        if (authModel == UserAuthModel.PHONE.type) {
            userService.savePerfilDataV2(requireActivity(), params, onSaveComplete)
        } else {
            userService.savePerfilData(requireActivity(), params, onSaveComplete)
        }
    }

    /**
     * The uuid, country and phone sent to validation come from the stored login model, not from
     * the form fields.
     */
    fun openSmsValidationActivity() {
        val mvpApp = requireActivity().application as MvpApp
        val dataManager = mvpApp.dataManager
        val userAppData  = dataManager.loginModel;

        val intent = Intent(requireActivity(), UserSmsValidationActivity::class.java)
        // The enum travels as a Serializable extra.
        intent.putExtra("initiator", SmsValidationInitiator.PROFILE);
        intent.putExtra("userId", userAppData.uuid)
        // The code goes to the new number, which the validation screen sends as "<ddi><phone>".
        intent.putExtra("ddi", userAppData.pais.toInt())
        intent.putExtra("phone", userAppData.celular)
        smsValidationLauncher.launch(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant for either request code retries takeAPicture, even when the gallery option
        // triggered the permission request. Only the first grant result is checked.
        when (requestCode) {
            Constants.REQUEST_CAMERA, Constants.REQUEST_WRITE_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeAPicture()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The legacy result path mirrors registerSmsLauncher: a cancelled phone confirmation logs
        // the user out.
        if(requestCode == Constants.REQUEST_PHONE_CONFIRMATION && resultCode == Constants.RESULT_PHONE_CONFIRMATION_CANCELLED){
            Toast.makeText(
                context,
                getString(R.string.logout_app_canceled_phone_validation),
                Toast.LENGTH_LONG
            ).show()
            requireActivity().setResult(Constants.RESULT_LOGOUT_USER, Intent())
            requireActivity().finish()
        }else if (data != null && resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                Constants.REQUEST_TAKE_A_PICTURE_CODE -> {
                    // The !! operators throw if the camera result lacks extras or the "data"
                    // bitmap.
                    val photo = data.extras!!["data"] as Bitmap?
                    this.setImageBitmap(photo!!)
                }
                Constants.REQUEST_OPEN_ALBUM_CODE -> {
                    val selectedImage = data.data!!
                    try {
                        // A failed decode only prints the stack trace, and the profile image stays
                        // as it was.
                        val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, selectedImage)
                        this.setImageBitmap(bitmap)

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Shows the new bitmap right away, then uploads it. Success finishes the activity with
     * RESULT_PERFIL_CODE; failure keeps the screen open with a dialog.
     */
    private fun setImageBitmap(photo: Bitmap) {
        this.profileImage.setImageBitmap(photo)
        val photoAsBase64: String = Utils.bitmapToBase64(photo)

        // Show progress dialog
        val progressDialog = ProgressDialog.progressDialog(requireActivity())
        progressDialog.show()

        // Call service to change image
        val onImageChangeComplete = { returnModel: ReturnModel ->
            progressDialog.hide()
            if (returnModel.success) {
                Toast.makeText(
                    requireActivity(),
                    returnModel.message,
                    Toast.LENGTH_SHORT
                ).show()

                requireActivity().setResult(Constants.RESULT_PERFIL_CODE, Intent())
                requireActivity().finish()
            } else {
                Utils.showBasicDialog(
                    requireActivity(),
                    requireActivity().getString(R.string.attention),
                    returnModel.message
                ) {}
            }
        }

        if (authModel == UserAuthModel.PHONE.type) {
            // Uses one fixed cache file name. createNewFile returns false when the file already
            // exists, and FileOutputStream then truncates it, so each upload replaces the previous
            // photo.
            val file = File(context?.cacheDir, "profilePic.jpg");
            file.createNewFile();

            val fileOutputStream = FileOutputStream(file);

            // JPEG at quality 100 for the V2 multipart upload, while the older call gets the
            // Base64 string built above.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream )

            fileOutputStream.flush();
            fileOutputStream.close();
            userService.changeImageProfileV2(requireActivity(), file, onImageChangeComplete)
        } else {
            userService.changeImageProfile(requireActivity(), photoAsBase64, onImageChangeComplete)
        }
    }

    private fun deleteAccount() {
        val lang = Utils.getCurrentLocale(requireActivity().applicationContext).language
        Utils.getCountryCode(lang)

        val progressDialog = ProgressDialog.progressDialog(requireActivity())
        progressDialog.show()

        // Call service to delete account
        val onDeleteComplete = { returnModel: ReturnModel ->
            btnDeleteAccount.isEnabled = true
            progressDialog.hide()
            if (returnModel.success) {
                // A deleted account ends the session the same way a cancelled phone confirmation
                // does, with RESULT_LOGOUT_USER.
                requireActivity().setResult(Constants.RESULT_LOGOUT_USER, Intent())
                requireActivity().finish()
            } else {
                Utils.showBasicDialog(
                    requireActivity(),
                    requireActivity().getString(R.string.attention),
                    returnModel.message
                ) {}
            }
        }

        if (authModel == UserAuthModel.PHONE.type) {
            userService.deleteAccountV2(requireActivity(), onDeleteComplete)
        } else {
            userService.deleteAccount(requireActivity(), onDeleteComplete)
        }
    }
}
