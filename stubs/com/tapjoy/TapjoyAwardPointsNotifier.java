// Stand-in for the Tapjoy SDK: a local replacement with no offers and no points; no network.
package com.tapjoy;

public interface TapjoyAwardPointsNotifier {

    void getAwardPointsResponse(String currencyName, int pointTotal);

    void getAwardPointsResponseFailed(String error);
}
