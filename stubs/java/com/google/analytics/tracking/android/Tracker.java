// Stand-in for Google Analytics v3 (Tracker). The app only declares fields of this type;
// nothing is tracked.
package com.google.analytics.tracking.android;

public class Tracker {
}
