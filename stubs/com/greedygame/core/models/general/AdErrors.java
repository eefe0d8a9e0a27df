// Stand-in for the GreedyGame ads SDK's ad error type (not served by the registry): why a GGAdview
// has no ad. The stand-in never has one to show.
package com.greedygame.core.models.general;

public enum AdErrors {
    NO_FILL
}
