/*
 * onCreate creates the loading dialog, copies a pending join from the intent into the view model
 * and sets the layout. setupViews wires the avatar carousel, the colour grid and the save button,
 * and setupListeners observes AvatarViewModel. A save either writes the name at once or signs a
 * guest in first. The saveSuccess observer closes the dialog and calls goOn, which chooses the
 * next screen from the view model's avatarType and the intent.
 */
package com.priredex.draw.screens.avatar

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthManager
import app.auth.ViewUtils
import app.avatar.select.AnonymousSignInListener
import app.avatar.select.AvatarPickListener
import app.avatar.select.AvatarViewModel
import app.avatar.select.adapter.AvatarAdapter
import app.avatar.select.adapter.ColorPickerAdapter
import app.data.GameData
import app.draw.core.auth.showToast
import app.join.deeplink.data.JoinRoomData
import app.ui.base.BaseActivity
import app.ui.dialog.LoadingDialog2
import app.ui.dialog.LogoutSuccessDialog
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.priredex.draw.R
import com.priredex.draw.screens.create_or_join.DashboardActivity
import com.priredex.draw.screens.create_or_join.multiplayer.PrivateMultiplayerCreateJoinActivity
import com.priredex.draw.screens.quick_tour.QTStartPage
import com.priredex.draw.widgets.button.action.PrimaryActionButton
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks the avatar, its background colour and the user name, and saves them to users/{uid}. A
 * pending join (JOIN_ROOM_DATA) goes on to the join, a caller that asked for a result (SOURCE) gets
 * RESULT_OK, and anyone else goes on to the quick tour or home. LOGOUT_SUCCESS shows that the user
 * was signed out.
 */
class AvatarSelectionActivity : BaseActivity() {

    val viewModel by viewModel<AvatarViewModel>()

    /**
     * Assigned in onCreate before setContentView. Every observer below that shows or cancels it
     * relies on that.
     */
    private lateinit var loadingWidget: LoadingDialog2

    private val colorAdapter = ColorPickerAdapter { viewModel.setBgColor(it) }

    override fun setupViews() {
        findViewById<DiscreteScrollView>(R.id.avatarsListRv).apply {
            adapter = AvatarAdapter()
            // Avatars beside the centred one shrink to 70%, pivoting on their bottom centre.
            setItemTransformer(
                ScaleTransformer.Builder()
                    .setMinScale(.7f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.BOTTOM)
                    .build()
            )
            addOnItemChangedListener(AvatarPickListener<AvatarAdapter.AvatarViewHolder>(this@AvatarSelectionActivity))
        }
        findViewById<RecyclerView>(R.id.colorsRv).apply {
            adapter = colorAdapter
            layoutManager = GridLayoutManager(context, 5)
        }
        // An avatar that was picked before is shown again, with its colour and the user name.
        AuthManager.currentAvatar?.takeIf { ViewUtils.isAvatarSet(it) }?.let { avatar ->
            colorAdapter.selectColor(avatar.bgColor)
            // indexOfFirst gives -1 for a code missing from GameData.avatarIcons, and maxOf turns
            // that into 0. So an unknown code scrolls to the first avatar.
            val index = GameData.avatarIcons.indexOfFirst { it.first == avatar.avatarCode }
            findViewById<DiscreteScrollView>(R.id.avatarsListRv).scrollToPosition(maxOf(index, 0))
        }
        findViewById<EditText>(R.id.userNameValue).setText(AuthManager.userName)
        findViewById<PrimaryActionButton>(R.id.saveButton).setOnClickListener {
            val userName = findViewById<EditText>(R.id.userNameValue).text.toString()
            // The name is read at the moment of the click, and a signed-in user saves it straight
            // away.
            if (viewModel.isSignedIn) {
                viewModel.saveUsername(userName)
            } else {
                // A new guest is signed in first; the listener then saves the name.
                viewModel.showLoading("Signing in")
                // The suppression covers the generic cast to OnCompleteListener<AuthResult>, whose
                // type argument is not checked at run time.
                @Suppress("UNCHECKED_CAST")
                FirebaseAuth.getInstance().signInAnonymously()
                    .addOnCompleteListener(AnonymousSignInListener(viewModel, userName) as OnCompleteListener<AuthResult>)
            }
        }
    }

    override fun setupListeners() {
        // The colour text goes through Color.parseColor, which throws on text that is not a colour
        // such as "#rrggbb".
        viewModel.bgColor.observe(this) {
            ImageViewCompat.setImageTintList(
                findViewById<ImageView>(R.id.colorHolder), ColorStateList.valueOf(Color.parseColor(it))
            )
        }
        viewModel.connectionStatus.observe(this) {
            it.showToast(this)
        }
        // A loading state rebuilds the dialog with its message before showing it. Any other state
        // cancels it.
        viewModel.loadingState.observe(this) {
            if (!it.isLoading) {
                loadingWidget.cancel()
            } else {
                loadingWidget.createLoadingDialog(this, it.message)
                loadingWidget.show()
            }
        }
        // Only true moves on. A false value leaves the screen and any open dialog as they are.
        viewModel.saveSuccess.observe(this) {
            if (it) {
                loadingWidget.cancel()
                goOn()
            }
        }
    }

    private fun goOn() {
        // avatarType holds the pending join that onCreate put there.
        val joinRoomData = viewModel.avatarType.value
        when {
            // INVALID counts as no join, so it falls through to the other cases.
            joinRoomData != null && joinRoomData != JoinRoomData.INVALID ->
                startActivity(Intent(this, PrivateMultiplayerCreateJoinActivity::class.java).putExtra("JOIN_ROOM_DATA", joinRoomData))
            // Only sets the result. The finish below returns it to the caller.
            intent.hasExtra("SOURCE") -> setResult(RESULT_OK)
            // While zenbeDexSeen is false, the quick tour opens instead of home.
            !viewModel.zenbeDexSeen -> startActivity(Intent(this, QTStartPage::class.java))
            else -> startActivity(Intent(this, DashboardActivity::class.java))
        }
        // Every branch ends here, so this screen never stays on the back stack after a successful
        // save.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingWidget = LoadingDialog2(this)
        // Stored before the layout is set, so goOn can read it whenever saving succeeds.
        intent.getParcelableExtra<JoinRoomData>("JOIN_ROOM_DATA")?.let { viewModel.avatarType.value = it }
        setContentView(R.layout.activity_avatar_selection)
        if (intent.hasExtra("LOGOUT_SUCCESS")) {
            LogoutSuccessDialog(this).show()
        }
    }
}
