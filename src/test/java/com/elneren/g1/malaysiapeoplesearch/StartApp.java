/*
 * Runs the app as the launcher would. It starts AppServer, opens the start screen and waits for it
 * to finish, then builds the MainPage it started and prints the screen and its card number hint.
 * The only check is the one inside Tasks.idleUntil.
 */
package com.elneren.g1.malaysiapeoplesearch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/** The start command, `mvn -q test -Dtest=StartApp`: the app from its launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MalaysiaPeopleSearch start = Robolectric.buildActivity(MalaysiaPeopleSearch.class, launcher).setup().get();
		Tasks.idleUntil(start::isFinishing);

		MainPage page = Robolectric.buildActivity(MainPage.class, shadowOf(start).getNextStartedActivity()).setup().get();
		System.out.println("Screen reached: " + page.getClass().getSimpleName() + ", IC hint: " + page.ETICno.getHint());
	}
}
