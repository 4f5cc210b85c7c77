// Stand-in for the Tapjoy SDK: a local replacement with no offers and no points; no network.
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {

    void earnedTapPoints(int amount);
}
