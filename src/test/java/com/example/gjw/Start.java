/*
 * Passes as long as the main screen builds; nothing is asserted on the printed texts.
 */
package com.example.gjw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does (README: mvn test -Dtest=Start): the stand-in site on
 * loopback, the proxy settings, then the launcher screen, and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		main_activity main = Screens.start();
		// The decor view covers the whole window, so every visible label is listed.
		System.out.println(getClass().getName() + " main screen: " + Screens.texts(main.getWindow().getDecorView()));
	}
}
