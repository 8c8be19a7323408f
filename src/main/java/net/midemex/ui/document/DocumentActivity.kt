/*
 * Collects a document number and a camera photo of the document, then returns both to the caller
 * as result extras. onCreate wires the presenter, chooses the number field's input mode by locale
 * and hooks up the buttons. Both picture buttons validate the number first; takeAPicture then
 * checks or requests the camera permission, launchCamera creates a target file and a content URI,
 * and the TakePicture callback decodes that file and switches to the captured-photo layout. Along
 * this path pendingPhotoPath is set before launch, while photoPath is set only on success and is
 * read by the finish button.
 */
package net.midemex.ui.document

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityDocumentBinding
import net.midemex.service.ConfigService
import net.midemex.service.UserService
import net.midemex.util.Constants
import net.midemex.util.Mask
import net.midemex.util.Utils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DocumentActivity : AppCompatActivity(), DocumentMvpView {
    /**
     * Assigned in onCreate before any listener can run; every later view access goes through it.
     */
    lateinit var binding: ActivityDocumentBinding

    private lateinit var mDocumentPresenter: DocumentPresenter<DocumentMvpView>

    private lateinit var dataManager: DataManager
    private lateinit var configService: ConfigService

    private lateinit var userService: UserService

    /**
     * Holds the content URI of the latest target file and is reassigned on every launchCamera
     * call.
     */
    private var photoUri: Uri? = null
    /**
     * Stays empty until the first successful capture, so finishing before a photo sends an empty
     * path.
     */
    private var photoPath = ""
    // The file handed to the camera; it becomes photoPath only once the camera reports a photo.
    private var pendingPhotoPath = ""

    /**
     * Registered as a property because result launchers must be registered before the activity
     * starts. On grant it goes straight to launchCamera; on denial only a toast shows and no file
     * is created.
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                launchCamera()
            } else {
                Toast.makeText(this, R.string.permission_required, Toast.LENGTH_SHORT).show()
            }
        }

    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success && pendingPhotoPath.isNotBlank()) {
                // Runs only after the camera reports success and a target file was created;
                // photoPath now holds the file the camera wrote into, so decoding it shows the
                // captured image. A cancelled retake keeps the previous photo.
                photoPath = pendingPhotoPath
                // BitmapFactory.decodeFile reads the file at full resolution and returns null if
                // it cannot be decoded.
                binding.ivDocument.setImageBitmap(BitmapFactory.decodeFile(photoPath))
                showTookedPictureLayout()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so content draws behind the system bars; the insets
        // listener below adds bottom margins back.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        configService = (application as MvpApp).configService
        // Built from the same DataManager and ConfigService instances the presenter receives.
        userService = UserService(dataManager, configService)
        mDocumentPresenter = DocumentPresenter(dataManager, configService)
        mDocumentPresenter.onAttach(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // A locale string containing "es", such as "es_AR", gets free text capped at 18
        // characters; any other, such as "pt_BR", gets digits with the ###.###.###-## mask, which
        // is 14 characters when full.
        val locale = Utils.getCurrentLocale(this).toString()
        if (locale.contains("es")) {
            binding.edtCpf.inputType = InputType.TYPE_CLASS_TEXT
            binding.edtCpf.filters = arrayOf(
                InputFilter.LengthFilter(18)
            )
        } else {
            binding.edtCpf.inputType = InputType.TYPE_CLASS_NUMBER
            val mask: String = "###.###.###-##"
            binding.edtCpf.addTextChangedListener(Mask.mask(mask, binding.edtCpf))
        }

        // Both picture buttons share one path: length check, then permission check, then camera.
        binding.btnTakePicture.setOnClickListener {
            if (formIsValid()) {
                takeAPicture()
            }
        }

        binding.btnTakePictureAgain.setOnClickListener {
            if (formIsValid()) {
                takeAPicture()
            }
        }

        binding.btnFinish.setOnClickListener {
            // The result code is Constants.RESULT_DOCUMENT_CODE, not RESULT_OK, so the caller must
            // compare against it; the extras are keyed pathImgDocument and nrDocument.
            val intent = Intent()
            intent.putExtra("pathImgDocument", photoPath)
            intent.putExtra("nrDocument", binding.edtCpf.text.toString())
            setResult(Constants.RESULT_DOCUMENT_CODE, intent)
            finish()
        }

        // The captured layout appears only from the camera success callback, so the screen always
        // starts on the take-picture layout.
        showTakePictureLayout()

        binding.edtCpf.requestFocus()

        // The bottom inset goes onto both layouts because either may be the visible one when
        // insets change; the insets are returned as received.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // Margem inferior no layout principal da câmera
            (binding.ltTakePicture.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = systemBars.bottom
            }.also {
                binding.ltTakePicture.layoutParams = it
            }

            // Margem inferior também no layout da imagem capturada
            (binding.ltTookedPicture.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = systemBars.bottom
            }.also {
                binding.ltTookedPicture.layoutParams = it
            }

            insets
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Only the length is checked, and mask punctuation counts toward it: a full masked
     * "123.456.789-01" is 14 characters and passes, "1234" is 4 and fails with the field error
     * set.
     */
    private fun formIsValid(): Boolean {
        val documentText = binding.edtCpf.text?.toString().orEmpty()
        val documentLength = documentText.length
        if (documentLength !in 5..20) {
            binding.edtCpf.error = resources.getString(R.string.invalid_cpf)
            return false
        }
        return true
    }

    private fun takeAPicture() {
        // With the permission already held the camera starts at once; otherwise the request
        // launcher's callback takes over.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            launchCamera()
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchCamera() {
        // Every launch, retakes included, creates a new empty file whose path goes into
        // pendingPhotoPath before the URI is built.
        val photoFile = createImageFile()
        // The camera app writes through this content URI; getUriForFile throws if the authority or
        // the provider's path config does not cover the file.
        photoUri = FileProvider.getUriForFile(
            this,
            "br.com.taxidigitalttc.provider",
            photoFile
        )
        takePictureLauncher.launch(photoUri!!)
    }

    private fun createImageFile(): File {
        // Locale.US keeps ASCII digits in the timestamp; createTempFile adds a random part, so two
        // launches in the same second still get distinct files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // getExternalFilesDir can return null when shared storage is unavailable, and
        // createTempFile then uses the default temp directory.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // pendingPhotoPath is set here before the camera launches, so the result callback can
            // decode the file by path.
            pendingPhotoPath = absolutePath
        }
    }

    /**
     * The two layouts are toggled as a pair so that only one is visible at a time.
     */
    private fun showTakePictureLayout() {
        binding.ltTakePicture.visibility = View.VISIBLE
        binding.ltTookedPicture.visibility = View.GONE
    }

    private fun showTookedPictureLayout() {
        binding.ltTookedPicture.visibility = View.VISIBLE
        binding.ltTakePicture.visibility = View.GONE
    }
}
