/*
 * Shared helpers that drive activities under Robolectric. start resets the proxy and the static
 * cart. click, next and list then chain: next builds the activity named by the last started
 * intent, and list or waitFor poll the main looper while app worker threads finish. rows and texts
 * flatten a list's rows into strings for comparison.
 */
package com.example.gjw;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.gjw.utils.CountNum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.SiteProxy;

/** Drives the app's screens under Robolectric as a person would, on the stand-in site. */
public class Screens {

	/** Starts the stand-in site and the app with an empty cart, on its main screen. */
	public static main_activity start() throws IOException {
		SiteProxy.start();
		// CountNum is static and outlives each test's activities, so it is cleared here to give
		// every test an empty cart.
		CountNum.map.clear();
		CountNum.m = 0;
		return Robolectric.buildActivity(main_activity.class).setup().get();
	}

	/** Runs the main looper until done holds: the app's workers post to it from their own threads. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Waits about 6 s at most: 300 tries, each a 20 ms sleep followed by running whatever is
		// queued.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Opens the screen that the activity's last startActivity asked for. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes the intent from its queue, so a second next() needs a new
		// startActivity; if nothing was started the intent is null and this throws.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks a view of the activity's screen by id. */
	public static void click(Activity activity, int id) {
		// performClick returns false when the view has no click listener, so a missing handler
		// fails the test.
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Opens the product in the given row of the products list, as main_activity leads to it. */
	public static ContentShow1 openProduct(main_activity main, int row) throws InterruptedException {
		click(main, R.id.main_tab_catagory);
		Tabtwo_activity products = next(main, Tabtwo_activity.class);
		// The row index serves as both position and id.
		list(products, R.id.listView2).performItemClick(null, row, row);
		ContentShow1 product = next(products, ContentShow1.class);
		// The product page is ready once detialtext exists.
		waitFor(() -> product.findViewById(R.id.detialtext) != null);
		return product;
	}

	/** Waits for the list to be filled, then returns it. */
	public static ListView list(Activity activity, int id) throws InterruptedException {
		waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null);
		return (ListView) activity.findViewById(id);
	}

	/** The texts of the list's rows, each row's texts joined by " | ". */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes each call inflate a new row, so these rows are never
			// attached to the list.
			rows.add(String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
		}
		return rows;
	}

	/** The visible texts under view, in screen order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden or gone view is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Empty texts are dropped, so a row with an empty summary yields only its title.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
