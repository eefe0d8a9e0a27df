/*
 * Keeps the doodle repository and the live submission state for the doodle screens.
 */
package app.doodle.submit

import androidx.lifecycle.MutableLiveData
import app.ui.base.AccountViewModel
import com.priredex.draw.network.http.response.ApiResponse

class DoodleViewModel(
    @JvmField val repo: DoodleRepository
) : AccountViewModel() {
    /**
     * Starts at INITIAL, and DoodleSubmitCallback posts the outcome of each upload here.
     */
    @JvmField
    val submissionState = MutableLiveData(
        ApiResponse.State.INITIAL)
}
