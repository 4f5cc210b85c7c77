// Stand-in for the Scoreloop SDK: a local, on-device replacement; no network.
package com.scoreloop.client.android.core.controller;

/** A cancelled request. The local stand-in never cancels one. */
public class RequestCancelledException extends Exception {
}
