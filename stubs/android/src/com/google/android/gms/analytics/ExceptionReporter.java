// Stand-in for Google Analytics: reports an uncaught exception as a hit, then hands it to the handler it wraps.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Tracker tracker;
	private final Thread.UncaughtExceptionHandler original;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original, Context context) {
		this.tracker = tracker;
		this.original = original;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("type", "exception");
		hit.put("description", throwable + " on " + thread.getName());
		hit.put("fatal", "true");
		tracker.send(hit);
		if (original != null) {
			original.uncaughtException(thread, throwable);
		}
	}
}
