/*
 * Application subclass that, on process start, gets the FirebaseAnalytics instance and stores it
 * and itself in static fields for static access; both getters return null until onCreate has run.
 */
package com.EldaZo.MujerApp.actividades;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication extends Application {

	private static MyApplication instance;
	private static FirebaseAnalytics mFirebaseAnalytics;

	@Override
	public void onCreate() {
		super.onCreate();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		instance = this;
	}
	
	public static FirebaseAnalytics getFirebaseAnalytics(){
		return mFirebaseAnalytics;
	}

	public static MyApplication getInstance() {
		return instance;
	}

}
