/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging (push is a
 * Google service on the device, and no registry here serves it). register hands out a new
 * registration id on each call.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private final Context mContext;

	private GoogleCloudMessaging(Context context) {
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) throw new IOException("MISSING_SENDER");
		return mContext.getPackageName() + ":" + UUID.randomUUID();
	}
}
