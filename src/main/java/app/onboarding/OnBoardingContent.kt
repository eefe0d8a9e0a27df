/*
 * Describes one onboarding page: its texts, a raw Lottie resource and a button label.
 */
package app.onboarding

import androidx.annotation.RawRes

data class OnBoardingContent(
    val title: String,
    val subtitle: String,
    @RawRes val lottieFilePath: Int,
    val buttonText: String
)
