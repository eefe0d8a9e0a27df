/*
 * Notice that the player is banned, which cannot be cancelled. The okay button is the only way
 * out, and it calls onOkay.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.priredex.draw.R
import com.priredex.draw.widgets.button.action.PrimaryActionButton

class PlayerBannedDialog(context:Context,val onOkay:()->Unit):AlertDialog(context, 0){
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_player_banned)
        setCancelable(false)
        val okayButton=findViewById<PrimaryActionButton>(R.id.okayButton)!!
        okayButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // onOkay runs without dismissing, so closing the dialog is left to it.
                onOkay()
            }
        })
     }
}
