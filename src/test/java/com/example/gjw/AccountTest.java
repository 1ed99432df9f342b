/*
 * Robolectric tests of the checkout path. Each test starts from a fresh main screen, opens a
 * product and presses its buy button to reach the login screen. From there it registers or logs in
 * and reaches the cart. Login is checked against the pair saved in the SP preferences.
 * Registration is checked against the user table and its form rules. The cart is checked against
 * the counts and downloaded pictures of products added on product pages.
 */
package com.example.gjw;

import static com.example.gjw.Screens.click;
import static com.example.gjw.Screens.list;
import static com.example.gjw.Screens.next;
import static com.example.gjw.Screens.openProduct;
import static com.example.gjw.Screens.rows;
import static com.example.gjw.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.gjw.utils.UserMessage;
import com.example.gjw.utils.UserMessageTableOperater;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Checkout login, registration, the cart and the user table, from the product page on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * Reassigned in the registration test, because a finished registration opens a new main screen
	 * that later checkout() calls must start from.
	 */
	private main_activity main;

	@Before
	public void start() throws Exception {
		main = Screens.start();
	}

	/**
	 * Opens the first product and presses its buy button, which leads to the login screen; every
	 * call builds fresh activities.
	 */
	private dengLuactivity checkout() throws Exception {
		ContentShow1 product = openProduct(main, 0);
		click(product, R.id.comshopping);
		return next(product, dengLuactivity.class);
	}

	private static zhuCeactivity register(dengLuactivity login) {
		click(login, R.id.textView2);
		return next(login, zhuCeactivity.class);
	}

	// what zhuCeactivity leaves for the login screen
	private static void registered(String name, String password) {
		RuntimeEnvironment.getApplication().getSharedPreferences("SP", Context.MODE_PRIVATE).edit()
				.putString("username", name).putString("password", password).commit();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String field(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void checkoutLoginLetsOnlyTheLastRegisteredPairIntoTheCart() throws Exception {
		// With nothing saved, the fields are empty, and logging in fails with a toast and starts
		// no screen.
		dengLuactivity empty = checkout();
		click(empty, R.id.dlu);
		assertEquals("用户信息输入不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(empty).getNextStartedActivity());
		// Only checks that the link leads to registration; the screen it opens is dropped.
		register(empty);

		registered("xiaoming", "123456");
		// A newly built login screen fills both fields from the saved pair.
		dengLuactivity login = checkout();
		assertEquals("xiaoming", field(login, R.id.inusername));
		assertEquals("123456", field(login, R.id.input_password));
		// A changed password no longer matches the saved pair, so the login is refused.
		type(login, R.id.input_password, "654321");
		click(login, R.id.dlu);
		assertEquals("用户信息输入不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		type(login, R.id.input_password, "123456");
		click(login, R.id.dlu);
		next(login, Tabthree_activity.class);
	}

	@Test
	public void registrationRefusesBadInput() throws Exception {
		// Inserted first so that this name is already taken when the duplicate check runs below.
		new UserMessageTableOperater(RuntimeEnvironment.getApplication()).insert(user("xiaoming", "123456"));
		zhuCeactivity register = register(checkout());
		click(register, R.id.ljzc);
		assertEquals("信息输入不完整", ShadowToast.getTextOfLatestToast());

		type(register, R.id.inuser, "xiaohong");
		type(register, R.id.input_password, "abc");
		type(register, R.id.input_cfpassword, "abd");
		type(register, R.id.inphone, "13800000000");
		click(register, R.id.ljzc);
		assertEquals("密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
		// Mismatched passwords empty the confirm field, so it must be typed again before the next
		// try.
		assertEquals("", field(register, R.id.input_cfpassword));

		type(register, R.id.input_cfpassword, "abc");
		// Clearing only the phone shows that the phone field is required too.
		type(register, R.id.inphone, "");
		click(register, R.id.ljzc);
		assertEquals("信息输入不完整", ShadowToast.getTextOfLatestToast());

		type(register, R.id.inuser, "xiaoming");
		type(register, R.id.inphone, "13800000000");
		click(register, R.id.ljzc);
		assertEquals("用户名已经被注册", ShadowToast.getTextOfLatestToast());
		// A refused duplicate adds no row, leaves tijiao hidden and starts nothing.
		assertEquals(1, new UserMessageTableOperater(register).queryAll().size());
		assertEquals(View.GONE, register.findViewById(R.id.tijiao).getVisibility());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void registrationSavesTheUserWhoThenLogsIn() throws Exception {
		zhuCeactivity register = register(checkout());
		type(register, R.id.inuser, "xiaohong");
		type(register, R.id.input_password, "abc");
		type(register, R.id.input_cfpassword, "abc");
		type(register, R.id.inphone, "13800000000");
		click(register, R.id.ljzc);
		// Success shows tijiao at once, stores the user in the table and saves the pair to SP for
		// the login screen.
		assertEquals(View.VISIBLE, register.findViewById(R.id.tijiao).getVisibility());
		assertTrue(new UserMessageTableOperater(register).query("xiaohong", "abc"));
		SharedPreferences sp = register.getSharedPreferences("SP", Context.MODE_PRIVATE);
		assertEquals("xiaohong", sp.getString("username", ""));
		assertEquals("abc", sp.getString("password", ""));

		// Advances the main looper by three seconds so the delayed step runs: it hides tijiao,
		// shows the success toast and opens a new main screen.
		shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(View.GONE, register.findViewById(R.id.tijiao).getVisibility());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		main = next(register, main_activity.class);

		dengLuactivity again = checkout();
		assertEquals("xiaohong", field(again, R.id.inusername));
		click(again, R.id.dlu);
		next(again, Tabthree_activity.class);
	}

	@Test
	public void cartListsEachAddedProductWithItsCountAndPicture() throws Exception {
		// Two adds on the first product and one on the fourth leave counts of 2 and 1 in
		// CountNum.map.
		ContentShow1 phone = openProduct(main, 0);
		click(phone, R.id.joinshoppingcar);
		click(phone, R.id.joinshoppingcar);
		click(openProduct(main, 3), R.id.joinshoppingcar);

		registered("xiaoming", "123456");
		dengLuactivity login = checkout();
		click(login, R.id.dlu);
		Tabthree_activity cart = next(login, Tabthree_activity.class);
		ListView list = list(cart, R.id.listview4);
		// One row per distinct product, not one per click.
		assertEquals(2, list.getAdapter().getCount());
		for (String row : rows(list)) {
			// Each row starts with its count, and either order is accepted.
			assertTrue(row, row.startsWith("2 | 名称：智能手机 32G") || row.startsWith("1 | 名称：数码相机 2000万像素"));
		}
		waitFor(() -> list.getChildCount() == 2);
		for (int i = 0; i < 2; i++) {
			ImageView image = (ImageView) list.getChildAt(i).findViewById(R.id.image001);
			// Each picture is set from a worker thread, so the check polls until a decoded picture
			// of the expected width is shown.
			waitFor(() -> image.getDrawable().getIntrinsicWidth() == 40);
		}
		// One cache file per picture URL under the imaglist cache folder.
		assertEquals(2, new File(cart.getCacheDir(), "imaglist").list().length);
	}

	@Test
	public void userTableStoresFindsAndDeletesUsers() {
		UserMessageTableOperater table = new UserMessageTableOperater(RuntimeEnvironment.getApplication());
		table.insert(user("xiaoming", "123456"));
		table.insert(user("xiaohong", "abc"));
		assertTrue(table.query("xiaoming"));
		assertFalse(table.query("nobody"));
		assertTrue(table.query("xiaohong", "abc"));
		assertFalse(table.query("xiaohong", "123456"));
		// Ids follow insertion order from 1, so id 2 is the second user inserted.
		assertEquals("xiaohong", table.query(2).getName());
		assertEquals("abc", table.query(2).getPassword());
		assertEquals(Arrays.asList("xiaoming", "xiaohong"), Arrays.asList(table.queryAll().get(0).getName(), table.queryAll().get(1).getName()));
		// Deleting id 1 removes only the first user.
		table.delete(1);
		assertFalse(table.query("xiaoming"));
		assertEquals(1, table.queryAll().size());
	}

	private static UserMessage user(String name, String password) {
		UserMessage user = new UserMessage();
		user.setName(name);
		user.setPassword(password);
		return user;
	}
}
