/*
 * Drives a LeaderboardWidget's buttons: mode 0 delegates to the static onLeaderboardClick, mode 1
 * does its work inline, and mode 2 delegates to the static exitVoteKick. Only mode 1 touches the
 * adapter and the title views directly, so entering and leaving vote-kick are handled in different
 * places.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priredex.draw.R;
import com.priredex.draw.widgets.leaderboard.LeaderboardWidget;

import leaderboard.LeaderboardAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LeaderboardWidget.onLeaderboardClick((LeaderboardWidget) this.target);
                return;
            case 1:
                // Switch the list into vote-kick mode and swap the title sections.
                LeaderboardWidget leaderboardWidget = (LeaderboardWidget) this.target;
                LeaderboardAdapter leaderboardAdapter = leaderboardWidget.adapter;
                if (leaderboardAdapter != null) {
                    leaderboardAdapter.setMode(LeaderboardAdapter.Mode.VOTE_KICK);
                    // Notifies positions 0 through scores.size()-1, so each bound row rebinds
                    // under the new adapter mode; with 8 scores, positions 0 to 7 refresh.
                    leaderboardAdapter.notifyItemRangeChanged(0, leaderboardAdapter.getScores().size());
                    ConstraintLayout constraintLayout = (ConstraintLayout) leaderboardWidget.findCachedViewById(R.id.leaderboardTitleSection);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "leaderboardTitleSection");
                    // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the leaderboard title
                    // leaves the layout and the vote-kick title takes its place.
                    constraintLayout.setVisibility(8);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) leaderboardWidget.findCachedViewById(R.id.voteKickTitleSection);
                    Intrinsics.checkNotNullExpressionValue(constraintLayout2, "voteKickTitleSection");
                    constraintLayout2.setVisibility(0);
                    return;
                }
                // A null adapter means the property was never assigned. This call throws
                // UninitializedPropertyAccessException naming leaderboardAdapter, so the throw
                // after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("leaderboardAdapter");
                throw null;
            case 2:
                LeaderboardWidget.exitVoteKick((LeaderboardWidget) this.target);
                return;
            default:
                // Other modes throw NullPointerException.
                throw null;
        }
    }

    public LeaderboardClickListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
