/*
 * Shows the signed-in user's avatar, name and game statistics, and handles editing the profile and
 * signing out. `onCreate` builds the two dialogs and binds the header from `AuthManager`.
 * `setupListeners` observes three `ProfileViewModel` LiveData values: one toggles the stat
 * spinners, one shows or cancels the loading dialog, and one navigates away after logout. Click
 * handling is split into small listener classes that call back into the activity. A successful
 * return from avatar editing rebinds the header and passes `RESULT_OK` on to this activity's
 * caller.
 */
package com.priredex.draw.screens.profile

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.auth.AuthManager
import app.data.Maybe
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog2
import app.ui.dialog.LogoutConfirmDialog
import app.ui.profile.ProfileViewModel
import app.ui.profile.SignOutAction
import com.priredex.draw.R
import com.priredex.draw.network.ws.models.Participant
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.widgets.AvatarView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : BaseActivity() {

    val viewModel by viewModel<ProfileViewModel>()

    /**
     * Both are lateinit and assigned in `onCreate`; the observers and click listeners below read
     * them and would throw if they ran before that assignment.
     */
    private lateinit var loadingWidget: LoadingDialog2
    private lateinit var logoutWidget: LogoutConfirmDialog

    override fun setupViews() {
        findViewById<ImageView>(R.id.backBtn).setOnClickListener(ProfileClickListener.Back(this))
        findViewById<ImageView>(R.id.editBtn).setOnClickListener(ProfileClickListener.EditProfile(this))
        findViewById<AppCompatButton>(R.id.signoutBtn).setOnClickListener(ProfileClickListener.SignOut(this))
    }

    override fun setupListeners() {
        // `Absent` shows every stat spinner, and `Present` hides them all; the text fields are
        // filled only when the wrapped value is non-null.
        viewModel.stats.observe(this) {
            when (it) {
                is Maybe.Absent -> {
                    findViewById<ContentLoadingProgressBar>(R.id.gamesPlayedPb).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.wordsGuessedPb).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.guessRatePb).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.wordsDrawnPb).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.drawSuccessPb).visibility = View.VISIBLE

                }
                is Maybe.Present -> {
                    findViewById<ContentLoadingProgressBar>(R.id.gamesPlayedPb).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.wordsGuessedPb).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.guessRatePb).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.wordsDrawnPb).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.drawSuccessPb).visibility = View.GONE

                    it.value?.apply {
                        findViewById<TextView>(R.id.gamesPlayedTv).text = gamesPlayed.toString()
                        findViewById<TextView>(R.id.wordsGuessedTv).text = wordsGuessed.toString()
                        findViewById<TextView>(R.id.wordsDrawnTv).text = totalDrawings.toString()
                        // `formatPercent` takes the total first, so success rate is
                        // `successDrawings / totalDrawings` and guess rate is `wordsGuessed /
                        // wordsSeen`.
                        findViewById<TextView>(R.id.drawSuccessTv).text =
                            formatPercent(totalDrawings, successDrawings)
                        findViewById<TextView>(R.id.guessRateTv).text =
                            formatPercent(wordsSeen, wordsGuessed)
                    }
                }
            }
        }
        // The dialog is rebuilt through `createLoadingDialog` with the state's message before each
        // show.
        viewModel.loadingState.observe(this) {
            if (!it.isLoading || loadingWidget.isShowing)
                loadingWidget.cancel()
            else {
                loadingWidget.createLoadingDialog(this, it.message)
                loadingWidget.show()
            }
        }

        // A true value starts `AvatarSelectionActivity` with a `LOGOUT_SUCCESS` extra, and
        // `finishAffinity` then closes every activity of this task beneath it.
        viewModel.loading.observe(this) {
            if (it) {
                val intent = Intent(this, AvatarSelectionActivity::class.java)
                intent.putExtra("LOGOUT_SUCCESS", "")
                startActivity(intent)
                finishAffinity()
            }
        }
    }

    /**
     * Integer percentage, truncated, with a zero total giving "0%". For example, total 8 and count
     * 3 give 300 / 8 = 37, so the result is "37%".
     */
    private fun formatPercent(total: Long, count: Long): String {
        var p = 0L
        if (total != 0L) p = (count * 100) / total
        return "$p%"
    }

    /**
     * Reads everything from `AuthManager` and `Participant.fromCurrentUser()`, so calling it again
     * after an edit picks up the new avatar and name.
     */
    private fun bindUserProfile() {
        findViewById<AvatarView>(R.id.avatarImage)
            .setAvatarForPlayer(Participant.fromCurrentUser())
        findViewById<TextView>(R.id.xpCount).text =
            AuthManager.lastRefreshTime.toString()
        findViewById<TextView>(R.id.usernameTv).text =
            AuthManager.userName
        // `Color.parseColor` throws `IllegalArgumentException` if `bgColor` is not a colour string
        // it accepts.
        val playerColor = Participant.fromCurrentUser().pandaAvatar.bgColor
        // `statusBarColor` exists only from API 21, so older devices keep their default status bar
        // and change only the accent background.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = window
            window.statusBarColor = Color.parseColor(playerColor)
        }
        findViewById<ConstraintLayout>(R.id.accentBack)
            .setBackgroundColor(Color.parseColor(playerColor))
    }

    /**
     * Each subclass holds the activity so it can call back into it, including reading the private
     * `logoutWidget`, which a nested class may access.
     */
    private sealed class ProfileClickListener(val activity: ProfileActivity) : View.OnClickListener {
        class Back(activity: ProfileActivity) : ProfileClickListener(activity) {
            override fun onClick(v: View) {
                activity.onBackPressed()
            }
        }

        class SignOut(activity: ProfileActivity) : ProfileClickListener(activity) {
            override fun onClick(v: View) {
                activity.logoutWidget.show()
            }
        }

        class EditProfile(activity: ProfileActivity) : ProfileClickListener(activity) {
            override fun onClick(v: View) {
                val intent = Intent(activity, AvatarSelectionActivity::class.java)
                intent.putExtra("SOURCE", "")
                // Request code 10004 must match the check in `onActivityResult`, or an edit would
                // not refresh the header.
                activity.startActivityForResult(intent, 10004)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10004) {
            if (resultCode == RESULT_OK) {
                bindUserProfile()
                // Passes `RESULT_OK` on so whatever opened this screen can tell the profile
                // changed.
                setResult(RESULT_OK)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // Created before `bindUserProfile` and before the logout dialog; `logoutWidget` is built
        // last.
        loadingWidget = LoadingDialog2(this)
        bindUserProfile()
        // Guests get no sign-out button, so `SignOut.onClick` can only be reached by signed-in
        // users.
        findViewById<AppCompatButton>(R.id.signoutBtn)
            .run { visibility = if (AuthManager.isGuest()) View.GONE else View.VISIBLE }
        logoutWidget = LogoutConfirmDialog(
            this,
            SignOutAction(this)
        )
    }
}
