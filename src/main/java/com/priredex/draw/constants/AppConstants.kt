/*
 * Holds fixed values for the whole app, built once when the object is first touched: the web
 * client id, a default game-mode config, enums for round time limits, report type and input type,
 * and prebuilt lists of report reasons and onboarding pages. Several of these values read string
 * resources through BaseApplication.applicationContext(), so any first access assumes that context
 * is already usable. The onboarding lists share the two shop pages. The new-user and existing-user
 * lists each start with those pages and then add a page that differs only in its title and
 * description strings.
 */
package com.priredex.draw.constants

import android.os.Parcel
import android.os.Parcelable

import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.network.ws.models.GameModeConfig

import com.google.gson.annotations.SerializedName
import app.drawing.core.ui.onboarding.model.OnBoardingPage
import app.drawing.core.ui.report.ReportReason

object AppConstants {
    /**
     * Assigned in the init block below, so it is read from resources once, on first access to
     * AppConstants.
     */
    val webClientId: String
    init {
        webClientId = BaseApplication.applicationContext().getString(R.string.web_client_id)
    }
    /**
     * One instance, shared by every caller that reads the default, with both flags set to false.
     */
    val defaultGameModeConfig = GameModeConfig(
        isUpdate = false,
        isPublic = false
    )

    /**
     * Gson maps the JSON names "30" to "90" onto these constants, and seconds holds the matching
     * number: for example, SEC45.seconds is 45.
     */
    enum class TimeLimit(val seconds: Int) {
        @SerializedName("30")
        SEC30(30 ),

        @SerializedName("45")
        SEC45(45),

        @SerializedName("60")
        SEC60(60),

        @SerializedName("90")
        SEC90(90)
    }

    /**
     * Goes into a Parcel as its constant name, so renaming a constant breaks reading of parcels
     * written under the old name.
     */
    enum class ReportType : Parcelable {
        @SerializedName("TYPE_PROFILE")
        TYPE_PROFILE;

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ReportType> {
                override fun createFromParcel(parcel: Parcel): ReportType {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and !! throws if the parcel holds a null string.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ReportType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object ReportReasons {
        /**
         * Entries stay in insertion order. The list is a mutable ArrayList, so any caller can
         * change it for all others.
         */
        val reasons = ArrayList<ReportReason>()

        init {
            reasons.add(ReportReason("WRITING_ON_CANVAS", "writing on canvas", InputType.TYPE_CHECKBOX))
            reasons.add(ReportReason("PROFANE_DRAWING", "inappropriate drawing", InputType.TYPE_CHECKBOX))
            reasons.add(ReportReason("PROFANE_USERNAME", "profane username", InputType.TYPE_CHECKBOX))
            reasons.add(ReportReason("PROFANE_CHAT", "profanity in chat", InputType.TYPE_CHECKBOX))
            // OTHER is the only reason marked TYPE_INPUT; the four before it use TYPE_CHECKBOX.
            reasons.add(ReportReason("OTHER", "other", InputType.TYPE_INPUT))
        }
    }

    object OnBoardingPages {

        /**
         * Filled by its declaration initializer, which runs before the init block, so it already
         * holds both shop pages when the other lists copy it.
         */
        val shopPages: ArrayList<OnBoardingPage> = ArrayList()
        val existingUserPages: ArrayList<OnBoardingPage>
        val newUserPages: ArrayList<OnBoardingPage>

        init {
            shopPages.add(OnBoardingPage(
                1,
                R.raw.store_and_reactions,
                R.color.onBoardingBackgroundColorShopReactions,
                BaseApplication.applicationContext().getString(R.string.store_and_reactions_images),
                BaseApplication.applicationContext().getString(R.string.on_boarding_title_shop_reactions),
                BaseApplication.applicationContext()
                    .getString(R.string.on_boarding_description_shop_reactions)

            ))
            shopPages.add(OnBoardingPage(
                2,
                R.raw.avatars_and_colors,
                R.color.onBoardingBackgroundColorAvatarsColors,
                BaseApplication.applicationContext().getString(R.string.avatars_and_colours_images),
                BaseApplication.applicationContext().getString(R.string.on_boarding_title_avatars_colors),
                BaseApplication.applicationContext()
                    .getString(R.string.on_boarding_description_avatars_colors)

            ))

            // new user pages
            newUserPages = ArrayList()
            // Copies the current two entries; adding to shopPages afterwards does not change this
            // list, although the page objects themselves are shared.
            newUserPages.addAll(shopPages)
            // Same number, raw resource, color and image string as the existing-user page below;
            // only the title and description resources differ.
            newUserPages.add(
                OnBoardingPage(
                    5,
                    R.raw.gem_rewards,
                    R.color.onBoardingBackgroundColorReward,
                    BaseApplication.applicationContext().getString(R.string.gem_rewards_images),
                    BaseApplication.applicationContext()
                        .getString(R.string.on_boarding_title_reward_new_user),
                    BaseApplication.applicationContext()
                        .getString(R.string.on_boarding_description_reward_new_user)
                )
            )

            // existing user pages
            existingUserPages = ArrayList()
            existingUserPages.addAll(shopPages)
            // Mirrors the new-user reward page except for the existing-user title and description
            // strings.
            existingUserPages.add(
                OnBoardingPage(
                    5,
                    R.raw.gem_rewards,
                    R.color.onBoardingBackgroundColorReward,
                    BaseApplication.applicationContext().getString(R.string.gem_rewards_images),
                    BaseApplication.applicationContext()
                        .getString(R.string.on_boarding_title_reward_existing_user),
                    BaseApplication.applicationContext()
                        .getString(R.string.on_boarding_description_reward_existing_user)
                )
            )
        }
    }

    /**
     * Tells each ReportReason which of the two input kinds it uses.
     */
    enum class InputType {
        TYPE_CHECKBOX, TYPE_INPUT
    }

}
