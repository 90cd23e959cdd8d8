/*
 * Hosts the logged-in area of the app behind a navigation drawer. Injection either sends a
 * logged-out user to AuthActivity and finishes, or builds the main component, injects the router
 * and view model factory, and gives the router to the view model. onCreate wires the toolbar,
 * drawer toggle and item listener. Every drawer tap is forwarded to the view model's listener,
 * which in turn calls the router. On first creation only, it opens the messages or children screen
 * depending on an intent extra, and asks for notification permission.
 */
package com.evbenex.nft.presentation.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.navigation.NavigationView
import com.evbenex.nft.R
import com.evbenex.nft.di.AppComponent
import com.evbenex.nft.presentation.auth.AuthActivity
import com.evbenex.nft.presentation.base.BaseActivity
import com.evbenex.nft.utils.hideKeyboard
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Request code. A RESULT_OK with this code makes onActivityResult refresh the children
         * screen.
         */
        const val RQ_CHILD_REMOVED = 69

        private const val EXTRA_OPEN_MESSAGE = "extra.open_message"

        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        /**
         * Clears the existing task so this activity starts fresh. openInitialScreen checks only
         * that the extra is present, not its boolean value.
         */
        fun newIntentMessages(context: Context): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra(EXTRA_OPEN_MESSAGE, true)
            return intent
        }
    }

    /**
     * Assigned only in the logged-in branch of injectActivity. After the redirect to AuthActivity
     * it stays uninitialized, and reading it would throw.
     */
    lateinit var mainComponent: MainComponent

    @Inject
    lateinit var mainRouter: MainRouter

    @Inject
    lateinit var viewModelFactory: MainActivityViewModel.Factory

    lateinit var viewModel: MainActivityViewModel

    override fun getLayoutRes() = R.layout.activity_main

    /**
     * Logged-out users get AuthActivity and this activity finishes. Otherwise the component
     * injects mainRouter and viewModelFactory, and only then can the view model be built.
     */
    override fun injectActivity(appComponent: AppComponent) {
        if (!appComponent.userManager().isUserLoggedIn()) {
            startActivity(Intent(this, AuthActivity::class.java))
            finish()
        } else {
            mainComponent = appComponent.mainComponent().create(this)
            mainComponent.inject(this)

            // The provider returns a view model retained across configuration changes. Reassigning
            // mainRouter on every injection replaces any router held from an earlier instance of
            // this activity.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)
            viewModel.mainRouter = mainRouter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar: Toolbar = findViewById(com.nft.parent_View.R.id.toolbar)
        setSupportActionBar(toolbar)

        // Links the drawer to the toolbar's navigation icon. syncState makes the icon match the
        // drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        nav_view.setNavigationItemSelectedListener(this)

        // Tints the delete-account entry red by rewriting its title with a span.
        colorMenuItem(nav_view, R.id.nav_event_delete_account, Color.RED)

        // viewModel stays uninitialized when the user was sent to the auth screen
        if (savedInstanceState == null && this::viewModel.isInitialized) {
            openInitialScreen()
            checkNotificationPermission()
        }
    }

    /**
     * An intent with the extra, such as one from newIntentMessages, opens messages. Any other
     * launch opens the children list.
     */
    private fun openInitialScreen() {
        if (intent.hasExtra(EXTRA_OPEN_MESSAGE)) {
            viewModel.drawerMenuListener.onMessagesClick()
        } else {
            viewModel.drawerMenuListener.onChildrenClick()
        }
    }

    /**
     * Only API 33 and above has the POST_NOTIFICATIONS runtime permission. The request is made
     * only when the permission is not granted and no rationale is due. Once a rationale is due,
     * this method asks nothing.
     */
    private fun checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        0
                    )
                }
            }
        }
    }

    /**
     * Hides the keyboard, dispatches by item id and closes the drawer. Unknown ids only close it.
     * Returning false leaves the tapped item not shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        hideKeyboard()

        when (item.itemId) {
            R.id.nav_event_add_child -> viewModel.drawerMenuListener.onAddChildClick()
            R.id.nav_event_children -> viewModel.drawerMenuListener.onChildrenClick()
            R.id.nav_event_delete_account -> viewModel.drawerMenuListener.onDeleteAccountClick()
            R.id.nav_event_help -> viewModel.drawerMenuListener.onHelpClick()
            R.id.nav_event_logout -> viewModel.drawerMenuListener.onLogoutClick()
            R.id.nav_event_messages -> viewModel.drawerMenuListener.onMessagesClick()
            R.id.nav_event_subscriptions -> viewModel.drawerMenuListener.onSubscriptionsClick()
        }

        drawer_layout.closeDrawer(GravityCompat.START)
        return false
    }

    /**
     * Back closes an open drawer first. Only with the drawer closed does it reach the default
     * handling.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Refreshes the children screen only for RQ_CHILD_REMOVED with RESULT_OK. Every other result
     * gets only the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            requestCode == RQ_CHILD_REMOVED && resultCode == Activity.RESULT_OK -> {
                mainRouter.updateChildrenScreen()
            }
        }
    }

    private fun colorMenuItem(navigationView: NavigationView, itemId: Int, color: Int) {
        val menuItem = navigationView.menu.findItem(itemId)
        val spanText = SpannableString(menuItem.title)
        // The span covers the whole title, so a 14-character title is colored from 0 to 14.
        spanText.setSpan(ForegroundColorSpan(color), 0, spanText.length, 0)
        menuItem.title = spanText
    }
}
