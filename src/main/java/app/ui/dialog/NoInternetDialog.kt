/*
 * Full-screen bottom sheet with the no-internet layout. Back and outside taps cannot cancel it, so
 * it stays until code dismisses it.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.priredex.draw.R

class NoInternetDialog(mContext:Context): BottomSheetDialog(mContext, 0){
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.no_internet)
        setCancelable(false)
        window?.setLayout(MATCH_PARENT, MATCH_PARENT)
     }
}
