/*
 * Shows the messages list. It builds a MessagesPresenter with the app's DataManager, attaches
 * itself, then asks the presenter to load. Both the back key and the up button set
 * RESULT_MESSAGES_CODE before closing, so the caller can tell this screen returned.
 */
package net.midemex.ui.messages

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import net.midemex.MvpApp
import net.midemex.R
import net.midemex.data.DataManager
import net.midemex.databinding.ActivityRecycleviewBinding
import net.midemex.util.Constants

class MessagesActivity : AppCompatActivity(), MessagesMvpView {

    lateinit var binding: ActivityRecycleviewBinding
    private lateinit var dataManager: DataManager
    private lateinit var mMessagesPresenter: MessagesPresenter<MessagesMvpView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecycleviewBinding.inflate(layoutInflater, null, false)

        setContentView(binding.root)

        // The application must be MvpApp, or the cast throws.
        dataManager = (application as MvpApp).dataManager

        mMessagesPresenter = MessagesPresenter(dataManager)
        mMessagesPresenter.onAttach(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.messages)
        }

        // Runs after setContentView because the presenter looks up list_recyclerview through this
        // activity when data arrives.
        getMessages()
    }

    private fun getMessages(){
        mMessagesPresenter.getMessages(this)
    }

    /**
     * Result is set before super so it is in place when the activity finishes.
     */
    override fun onBackPressed() {
        setResult(Constants.RESULT_MESSAGES_CODE, Intent())
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up behaves like back, returning the same result code.
        if (item.itemId == android.R.id.home) {
            setResult(Constants.RESULT_MESSAGES_CODE, Intent())
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
