/*
 * Shows the favorites list, loading it through the presenter when the screen opens and again when
 * AddFavoriteActivity returns Constants.RESULT_ADDRESS_CODE. onCreate reads the showPopup and type
 * extras, sets up the toolbar and installs an insets listener. That listener pads the app bar for
 * the status bar and places the status text, add button and list around the system bars. The add
 * button opens AddFavoriteActivity in "new" mode for a result.
 */
package net.midemex.ui.favorites

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityFavoritesBinding
import net.midemex.ui.addFavoriteEdit.AddFavoriteActivity
import net.midemex.util.Constants

class FavoritesActivity : AppCompatActivity(), FavoritesMvpView {
    lateinit var binding: ActivityFavoritesBinding

    private lateinit var mFavoritesPresenter: FavoritesPresenter<FavoritesMvpView>

    private lateinit var dataManager: DataManager

    /**
     * Defaults to true when the launching intent carries no showPopup extra.
     */
    var showPopup = true
    /**
     * Becomes an empty string when the type extra is missing.
     */
    var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityFavoritesBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // setPadding takes pixels, so this is 28 px on each side; the insets listener later
        // replaces only the bottom value.
        binding.listRecyclerview.setPadding(28, 28, 28, 28)

        dataManager = (application as MvpApp).dataManager
        mFavoritesPresenter = FavoritesPresenter(dataManager)
        // Attached before getFavorites runs at the end of onCreate.
        mFavoritesPresenter.onAttach(this)

        showPopup = intent.getBooleanExtra("showPopup", true)
        type = intent.getStringExtra("type") ?: ""

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.favorites)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { rootView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Ajuste o toolbar para evitar ficar atrás da barra de status
            binding.appbar.setPadding(
                binding.appbar.paddingLeft,
                systemBars.top,
                binding.appbar.paddingRight,
                binding.appbar.paddingBottom
            )

            // Ajuste o offset da textStatus abaixo da toolbar
            if (binding.appbar.isLaidOut && !binding.appbar.isLayoutRequested) {
                // When the app bar is already laid out its height is valid now; otherwise
                // doOnLayout waits for the next layout, since height reads 0 before it. For
                // example, a 24 px status bar and a 56 px app bar put textStatus at 80 px.
                binding.textStatus.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = systemBars.top + binding.appbar.height
                }
            } else {
                binding.appbar.doOnLayout {
                    binding.textStatus.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = systemBars.top + binding.appbar.height
                    }
                }
            }

            // Lifts the add button above the navigation bar by the bottom inset.
            binding.btnAdd.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom
            }

            // Ajuste o padding do RecyclerView com base na navigation bar e no botão flutuante
            binding.btnAdd.post {
                // Posted so the button height has been measured. The bottom padding is navigation
                // bar plus button height, e.g. 48 + 168 = 216 px, and clipToPadding false lets
                // items scroll into that space instead of being cut off at its edge.
                binding.listRecyclerview.setPadding(
                    binding.listRecyclerview.paddingLeft,
                    binding.listRecyclerview.paddingTop,
                    binding.listRecyclerview.paddingRight,
                    systemBars.bottom + binding.btnAdd.height
                )
                binding.listRecyclerview.clipToPadding = false
            }

            insets
        }

        //add favorito
        binding.btnAdd.setOnClickListener {
            openAddFavorito()
        }

        getFavorites()
    }

    //region Methods

    private fun getFavorites() {
        // Passes this activity itself to the presenter.
        mFavoritesPresenter.getFavorites(this)
    }

    private fun openAddFavorito() {
        val intent = Intent(this, AddFavoriteActivity::class.java)
        intent.putExtra("type", "new")
        // The result arrives in onActivityResult under Constants.REQUEST_ADDRESS_CODE.
        startActivityForResult(intent, Constants.REQUEST_ADDRESS_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when both codes match; backing out or any other result code leaves the list
        // as it was.
        if (requestCode == Constants.REQUEST_ADDRESS_CODE && resultCode == Constants.RESULT_ADDRESS_CODE) {
            getFavorites()
        }
    }

    //endregion

    //region OnClick

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow is routed through the back dispatcher, so it runs the same
        // callbacks as the system back action.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    //endregion
}
