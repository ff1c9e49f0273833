// Stand-in for the InMobi ad SDK, an ad service that is not rebuilt here: it only lets the app's
// calls run.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

	public static void init(Context context, String accountId) {
	}
}
