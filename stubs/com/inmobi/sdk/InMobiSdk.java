// Stand-in for the InMobi ad SDK, which is not to be had here: init only, no network.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    public static void init(Context context, String accountId) {
    }
}
