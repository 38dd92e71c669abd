// Stand-in for the crash reporter, which this build cannot have.
package com.bugsense.trace;

import android.content.Context;

/**
 * Starts no session and reports nothing.
 */
public final class BugSenseHandler {

    private BugSenseHandler() {
    }

    public static void initAndStartSession(Context context, String apiKey) {
    }
}
