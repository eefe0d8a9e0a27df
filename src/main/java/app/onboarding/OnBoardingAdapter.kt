/*
 * Supplies the four onboarding pages to a RecyclerView. Each page shows a title, a subtitle and a
 * Lottie animation from a fixed list. Its button passes the page position and the page count to
 * onNextClick, so the caller decides whether to advance or finish.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.priredex.draw.R

class OnBoardingAdapter(
    private val onNextClick: (position: Int, itemCount: Int) -> Unit
) : RecyclerView.Adapter<OnBoardingAdapter.OnBoardingViewHolder>() {

    /**
     * The order here is the display order, and the number of entries decides which page is last.
     */
    private val contents = listOf(
        OnBoardingContent("Draw and Guess", "with your friends", R.raw.onboarding_1, "Next"),
        OnBoardingContent("Show your doodling skills", "and get on the top", R.raw.onboarding_2, "Next"),
        OnBoardingContent("Invite friends", "and earn gems", R.raw.onboarding_3, "Next"),
        OnBoardingContent("Unlock achievements", "and top the leaderboard", R.raw.onboarding_4, "Get Started")
    )

    inner class OnBoardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.onbardingTitle)
        val subtitleView: TextView = itemView.findViewById(R.id.onboardingSubtitle)
        val animationView: LottieAnimationView = itemView.findViewById(R.id.lottieOnBoarding)
        val actionButton: Button = itemView.findViewById(R.id.onboardingActionButton)
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        val item = contents[position]
        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
        holder.animationView.setAnimation(item.lottieFilePath)
        // The label follows the position, not the item's buttonText. With four pages, position 3
        // gets Get Started and positions 0 to 2 get Next.
        if (position == itemCount - 1) {
            holder.actionButton.text = "Get Started"
        } else {
            holder.actionButton.text = "Next"
        }
        // A new listener is set on each bind, so a recycled holder reports the position it was
        // bound to last.
        holder.actionButton.setOnClickListener {
            onNextClick(position, itemCount)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        return OnBoardingViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_on_boarding_content,
                parent,
                false
            )
        )
    }
}
