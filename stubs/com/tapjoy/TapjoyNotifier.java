// Stand-in for the Tapjoy SDK: a local replacement with no offers and no points; no network.
package com.tapjoy;

public interface TapjoyNotifier {

    void getUpdatePoints(String currencyName, int pointTotal);

    void getUpdatePointsFailed(String error);
}
