/*
 * Shared constants; brush sizes and webClientId are read from the application context on first
 * access, so that context must exist by then.
 */
package app.data

import app.auth.dpToPx
import com.google.gson.annotations.SerializedName
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication

object Constants {
  val brushSmallSize: Float = dpToPx(4.9, BaseApplication.getApplicationContext())

  val brushLargeSize: Float = dpToPx(24.5, BaseApplication.getApplicationContext())

  /**
   * Gson reads the JSON name "45" as SEC45, and likewise for the other constants.
   */
  enum class TimerDuration(val seconds: Int) {
    @SerializedName("30") SEC30(30), @SerializedName("45") SEC45(45), @SerializedName(
        "60") SEC60(60), @SerializedName("90") SEC90(90)
  }

  val webClientId: String = BaseApplication.getApplicationContext().getString(R.string.web_client_id)
}
