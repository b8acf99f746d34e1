// Stand-in for the cloud save service: the slots are kept in memory for as long as the process runs.
package com.google.android.gms.appstate;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class AppStateManager {
	public static final Api API = new Api();
	private static final Map<Integer, byte[]> slots = new HashMap<Integer, byte[]>();

	public static void update(GoogleApiClient client, int key, byte[] data) {
		checkConnected(client);
		slots.put(key, data.clone());
	}

	public static PendingResult<byte[]> load(GoogleApiClient client, int key) {
		checkConnected(client);
		return new PendingResult<byte[]>(slots.get(key));
	}

	private static void checkConnected(GoogleApiClient client) {
		if (!client.hasConnectedApi(API)) {
			throw new IllegalStateException("Cloud save is not connected");
		}
	}
}
