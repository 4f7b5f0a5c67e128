package com.elneren.g1.malaysiapeoplesearch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

final class Tasks {

	/** Idles the main looper, where an AsyncTask's onPostExecute runs, until done holds (10 s at most). */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("task did not finish", done.getAsBoolean());
	}
}
