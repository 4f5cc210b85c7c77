// Stand-in for the AdColony SDK: a local replacement with no ads to play; no network.
package com.jirbo.adcolony;

public interface AdColonyVideoListener {

    void onAdColonyVideoStarted();

    void onAdColonyVideoFinished();
}
