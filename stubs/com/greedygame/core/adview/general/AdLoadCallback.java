// Stand-in for the GreedyGame ads SDK's ad load listener (not served by the registry): what a
// GGAdview tells about its ad. The stand-in view only ever calls onAdLoadFailed.
package com.greedygame.core.adview.general;

import com.greedygame.core.models.general.AdErrors;

public interface AdLoadCallback {

    void onAdLoaded();

    void onAdLoadFailed(AdErrors cause);

    void onUiiOpened();

    void onUiiClosed();

    void onReadyForRefresh();
}
