/*
 * Shows a preference list filled by PreferencePresenter and returns a result to the caller.
 * onCreate inflates the layout and creates the presenter, attaching this activity as its view. It
 * then sets up the toolbar, the Done button and system-bar insets before asking the presenter to
 * load. Done, the up arrow and the home item all set the same result code.
 */
package net.midemex.ui.preference

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.PreferenceActivityBinding
import net.midemex.util.Constants

class PreferenceActivity : AppCompatActivity(), PreferenceMvpView {


    private lateinit var mPreferencePresenter: PreferencePresenter<PreferenceMvpView>
    private lateinit var dataManager: DataManager
    lateinit var binding: PreferenceActivityBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate so the window draws behind the system
        // bars; the insets listener below pads the views back into view.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = PreferenceActivityBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        dataManager = (application as MvpApp).dataManager
        mPreferencePresenter = PreferencePresenter(dataManager)
        // Attaching must come before getPreferences runs, so the presenter already has this
        // activity as its view.
        mPreferencePresenter.onAttach(this)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.preferences)

        binding.btnDone.setOnClickListener {
            val intent = Intent()
            // The Intent carries no extras; only the result code reaches the caller.
            setResult(Constants.RESULT_PREFERENCE_CODE, intent)
            finish()
        }

        // подгоняем размеры, чтобы не вылетала кнопка о экранных кнопках и шторке состояния
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.appbar.setPadding(
                binding.appbar.paddingLeft, systemBars.top, binding.appbar.paddingRight, binding.appbar.paddingBottom
            )
            // Bottom padding equals the Done button's height, once it is laid out, plus the
            // navigation bar it is lifted by, so the last list row can scroll clear of the button;
            // clipToPadding false lets rows draw under it while scrolling.
            binding.btnDone.doOnLayout {
                binding.content.setPadding(binding.content.paddingLeft, binding.content.paddingTop, binding.content.paddingRight, it.height + systemBars.bottom)
            }
            binding.content.clipToPadding = false
            val lp = binding.btnDone.layoutParams as ViewGroup.MarginLayoutParams
            // Lifting the button by margin leaves its height unchanged, so the height read in
            // doOnLayout is the button alone.
            lp.bottomMargin = systemBars.bottom
            binding.btnDone.layoutParams = lp
            insets
        }

        // Loading runs last because the presenter later looks up the RecyclerView in this
        // activity's inflated layout.
        getPreferences()
    }

    override fun onSupportNavigateUp(): Boolean {
        val intent = Intent()
        setResult(Constants.RESULT_PREFERENCE_CODE, intent)
        // The result is set before delegating, since the default up handling may finish the
        // activity.
        return super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent()
                setResult(Constants.RESULT_PREFERENCE_CODE, intent)
                finish()
                // Returning true consumes the home click, so onSupportNavigateUp is not reached
                // through this path.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getPreferences() {
        mPreferencePresenter.getPreferences(this)
    }
}
