package com.example.gjw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.SiteProxy;

/**
 * Starts the app as its host does (README: mvn test -Dtest=Start): the stand-in site on
 * loopback, the proxy settings, then the launcher screen, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		SiteProxy.start();
		main_activity main = Robolectric.buildActivity(main_activity.class).setup().get();
		System.out.println(getClass().getName() + " main screen: " + Screens.texts(main.getWindow().getDecorView()));
	}
}
