/*
 * Turns an incoming link into room-join data and sends the user to the next screen. onCreate shows
 * a loading dialog and passes the launch intent to JoinDeepLinkViewModel, and onNewIntent passes
 * any later intent the same way. The observer set in setupListeners waits for roomLiveData and
 * closes the dialog. On INVALID it shows a toast and closes; otherwise it starts the join screen
 * for a signed-in user or avatar selection for a signed-out one, with the data under
 * "JOIN_ROOM_DATA".
 */
package com.priredex.draw.screens.dynamic_link_handler

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.priredex.draw.R
import com.priredex.draw.screens.avatar.AvatarSelectionActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.uxcam.UXCam
import app.auth.AuthManager
import app.draw.core.auth.showToast
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog2
import app.join.deeplink.JoinDeepLinkViewModel
import app.join.deeplink.data.JoinRoomData
import org.koin.androidx.viewmodel.ext.android.viewModel

class DynamicLinkResolverActivity : BaseActivity() {

    val viewModel: JoinDeepLinkViewModel by viewModel()

    /**
     * Created in onCreate before the intent goes to the view model, and cancelled by the
     * roomLiveData observer on each result.
     */
    lateinit var loadingWidget: LoadingDialog2

    override fun setupViews() {}

    override fun setupListeners() {
        viewModel.roomLiveData.observe(this, Observer {
            loadingWidget.cancel()
            // Only a value equal to JoinRoomData.INVALID is rejected; any other value is treated
            // as a joinable room.
            when (val roomData = it as JoinRoomData) {
                JoinRoomData.INVALID -> {
                    "Invalid link".showToast(this)
                    finish()
                }
                else -> {
                    if (AuthManager.isSignedIn()) {
                        with(Intent(this, PrivateMultiplayerCreateJoinActivity::class.java)) {
                            putExtra("JOIN_ROOM_DATA", roomData)
                            startActivity(this)
                        }
                    } else {
                        with(Intent(this, AvatarSelectionActivity::class.java)) {
                            putExtra("JOIN_ROOM_DATA", roomData)
                            startActivity(this)
                        }
                    }
                    // Both valid branches finish this activity, so it is removed from the back
                    // stack behind the next screen.
                    finish()
                }

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingWidget = LoadingDialog2(this)
        UXCam.startWithKey("YOUR_UXCAM_APP_KEY")
        loadingWidget.createLoadingDialog(this, "")
        loadingWidget.show()
        viewModel.handleIntent(intent)
        setContentView(R.layout.activity_dynamic_link_resolver)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.handleIntent(intent)
    }

}
