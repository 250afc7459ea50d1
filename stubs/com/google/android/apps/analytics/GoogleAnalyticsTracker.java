/*
 * Stand-in for the Google Analytics SDK, which can't be had here: page views are queued and
 * dispatch() sends the queue, here to the log under the session's account id.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static GoogleAnalyticsTracker instance;
	private final List<String> pageViews = new ArrayList<String>();
	private String accountId;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null)
			instance = new GoogleAnalyticsTracker();
		return instance;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String pageUrl) {
		pageViews.add(pageUrl);
	}

	public boolean dispatch() {
		for (String pageView : pageViews)
			Log.i("GoogleAnalyticsTracker", accountId + " page view " + pageView);
		boolean sent = !pageViews.isEmpty();
		pageViews.clear();
		return sent;
	}

}
