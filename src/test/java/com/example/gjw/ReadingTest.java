/*
 * Robolectric tests of the reading screens, each starting from a fresh main screen. They cover the
 * news list and its article, the product list, the product page's buttons and cart badge, the
 * three IT guide lists with their detail page, and the exit dialog. Pages come from the local
 * proxy that Screens.start sets up. Two tests point http.proxyPort elsewhere to check failed and
 * repeated fetches, and the next start() points it back.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** News, products, the product page's buttons, IT guides and the exit dialog, from the main screen on. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
	private main_activity main;

	@Before
	public void start() throws Exception {
		main = Screens.start();
	}

	@Test
	public void newsListOpensTheArticleWithItsPicture() throws Exception {
		click(main, R.id.main_tab_home);
		Tabone_activity news = next(main, Tabone_activity.class);
		ListView list = list(news, R.id.listView1);
		assertEquals(Arrays.asList("国产手机出货量再创新高", "平板电脑市场迎来新品潮", "笔记本电脑价格持续走低"), rows(list));

		// Position and id 1 select the second row.
		list.performItemClick(null, 1, 1);
		one_data article = next(news, one_data.class);
		// The article screen receives its page link in the one extra.
		assertEquals("http://www.lqsdzcp.roboo.com/web/news/1002.htm", article.getIntent().getStringExtra("one"));
		TextView text = (TextView) article.findViewById(R.id.text);
		// The article text is filled from a worker thread, so the check polls for it.
		waitFor(() -> text.getText().length() > 0);
		assertEquals("平板电脑市场迎来新品潮", ((TextView) article.findViewById(R.id.title)).getText().toString());
		assertTrue(text.getText().toString(), text.getText().toString().contains("第2条新闻的正文。"));
		// The article's picture is embedded in the text as an ImageSpan, and its positive width
		// shows that it was fetched and decoded.
		ImageSpan[] images = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertTrue(images[0].getDrawable().getIntrinsicWidth() > 0);
	}

	@Test
	public void listsThatCannotBeFetchedShowTheTimeoutToastAndNoList() throws Exception {
		// Binding a socket and then closing it gives a local port with nothing listening, so every
		// fetch through the proxy is refused at once.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		click(main, R.id.main_tab_home);
		Tabone_activity news = next(main, Tabone_activity.class);
		// Polls until the screen has its list view, then expects the timeout toast and no adapter.
		waitFor(() -> news.findViewById(R.id.listView1) != null);
		assertEquals("数据连接超时", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) news.findViewById(R.id.listView1)).getAdapter());

		int[] buttons = { R.id.one_radio_one1, R.id.one_radio_one2, R.id.one_radio_one3 };
		Class<?>[] screens = { two_one.class, two_two.class, two_three.class };
		for (int i = 0; i < buttons.length; i++) {
			// Toasts are reset for each guide, so each assertion sees that guide's own toast.
			ShadowToast.reset();
			click(main, buttons[i]);
			Activity guide = next(main, screens[i].asSubclass(Activity.class));
			// A guide hides its load view when fetching ends, even after a failure.
			waitFor(() -> guide.findViewById(R.id.load).getVisibility() == View.GONE);
			assertEquals("数据连接超时", ShadowToast.getTextOfLatestToast());
			assertNull(((ListView) guide.findViewById(R.id.listView2)).getAdapter());
		}
	}

	@Test
	public void listScreensLeftAndReopenedWhileLoadingFetchOnce() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(Tabone_activity.class, Tabtwo_activity.class,
				two_one.class, two_two.class, two_three.class)) {
			List<Socket> fetches = new ArrayList<Socket>();
			// This socket accepts connections but never answers, so the screen stays loading while
			// it is paused, stopped, restarted and resumed.
			try (ServerSocket held = new ServerSocket(0)) {
				System.setProperty("http.proxyPort", String.valueOf(held.getLocalPort()));
				Robolectric.buildActivity(screen).setup().pause().stop().restart().start().resume();
				// The first fetch must connect within 5 s. A second fetch is given 1 s, and if
				// none arrives the timeout leaves the try.
				held.setSoTimeout(5000);
				fetches.add(held.accept());
				held.setSoTimeout(1000);
				fetches.add(held.accept());
			} catch (SocketTimeoutException e) {
				// no second fetch came
			}
			// Closing the accepted sockets lets the blocked fetches end instead of hanging.
			for (Socket fetch : fetches) {
				fetch.close();
			}
			// Exactly one connection means that restarting the screen did not fetch again.
			assertEquals(screen.getName(), 1, fetches.size());
		}
	}

	@Test
	public void articlePagesWithoutTheirTextBlockStillShowTheTitle() throws Exception {
		// The page served for this link lacks the text block, so both detail screens must still
		// show the title and leave the text empty.
		Intent intent = new Intent().putExtra("one", "http://www.lqsdzcp.roboo.com/web/news/341746.htm")
				.putExtra("title1", "新闻").putExtra("toptitle", "新闻");
		for (Class<? extends Activity> screen : Arrays.asList(one_data.class, two_data.class)) {
			Activity page = Robolectric.buildActivity(screen, intent).setup().get();
			TextView title = (TextView) page.findViewById(R.id.title);
			waitFor(() -> title.getText().length() > 0);
			assertEquals("", ((TextView) page.findViewById(R.id.text)).getText().toString());
		}
	}

	@Test
	public void productListOpensTheProductPage() throws Exception {
		click(main, R.id.main_tab_catagory);
		Tabtwo_activity products = next(main, Tabtwo_activity.class);
		ListView list = list(products, R.id.listView2);
		assertEquals(Arrays.asList("智能手机 32G", "平板电脑 10寸", "蓝牙耳机", "数码相机 2000万像素"), rows(list));
		// Builds row 3 outside the list. twoAdapter only shows a bitmap already on the Info, so a
		// drawable here means the pictures were fetched before the adapter was set.
		View row = list.getAdapter().getView(3, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.two_image)).getDrawable());

		list.performItemClick(null, 1, 1);
		ContentShow1 product = next(products, ContentShow1.class);
		// The product page receives its page link as two and its picture link as imgurl.
		assertEquals("http://weigou.baidu.com/item/2.html", product.getIntent().getStringExtra("two"));
		assertEquals("http://img.weigou.baidu.com/p2.png", product.getIntent().getStringExtra("imgurl"));
		waitFor(() -> product.findViewById(R.id.detialtext) != null);
		String text = ((TextView) product.findViewById(R.id.detialtext)).getText().toString();
		// The detail text must hold the name and the price but not the related-recommendations
		// section of the page.
		assertTrue(text, text.contains("名称：平板电脑 10寸") && text.contains("价格：2199元") && !text.contains("相关推荐"));
		ImageView image = (ImageView) product.findViewById(R.id.productimage);
		waitFor(() -> image.getDrawable() != null);
	}

	@Test
	public void cartBadgeCountsEachProductAndKeepsItsCount() throws Exception {
		ContentShow1 phone = openProduct(main, 0);
		TextView badge = (TextView) phone.findViewById(R.id.textviewcount);
		// The badge stays hidden until the first add.
		assertEquals(View.GONE, badge.getVisibility());
		click(phone, R.id.joinshoppingcar);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", badge.getText().toString());
		click(phone, R.id.joinshoppingcar);
		assertEquals("2", badge.getText().toString());

		// Another product starts its own count at 1.
		ContentShow1 pad = openProduct(main, 1);
		click(pad, R.id.joinshoppingcar);
		assertEquals("1", ((TextView) pad.findViewById(R.id.textviewcount)).getText().toString());

		// Reopening the first product shows its stored count of 2 and counts on from there,
		// because counts live in CountNum.map across screens.
		ContentShow1 phoneAgain = openProduct(main, 0);
		TextView again = (TextView) phoneAgain.findViewById(R.id.textviewcount);
		assertEquals(View.VISIBLE, again.getVisibility());
		assertEquals("2", again.getText().toString());
		click(phoneAgain, R.id.joinshoppingcar);
		assertEquals("3", again.getText().toString());
	}

	@Test
	public void saveShowsAToastAndShareOffersTheShareText() throws Exception {
		ContentShow1 product = openProduct(main, 0);
		click(product, R.id.savemessage);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

		click(product, R.id.sharemessage);
		// Share starts a chooser that wraps an ACTION_SEND intent carrying the share text.
		Intent chooser = shadowOf(product).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我正在使用"));
	}

	@Test
	public void itGuidesListTheirEntriesAndOpenThem() throws Exception {
		int[] buttons = { R.id.one_radio_one1, R.id.one_radio_one2, R.id.one_radio_one3 };
		Class<?>[] screens = { two_one.class, two_two.class, two_three.class };
		// Each expected second row is written as title | summary, the way rows() joins a row's
		// texts; the detail check splits them apart again.
		String[] seconds = { "什么是双通道内存 | 两条内存同时工作", "冯·诺依曼 | 存储程序计算机的提出者", "手机排行 | 本月最受关注的手机" };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			Activity guide = next(main, screens[i].asSubclass(Activity.class));
			ListView list = list(guide, R.id.listView2);
			// The load view is gone once the list is filled.
			assertEquals(View.GONE, guide.findViewById(R.id.load).getVisibility());
			assertEquals(3, list.getAdapter().getCount());
			assertEquals(seconds[i], rows(list).get(1));

			list.performItemClick(null, 1, 1);
			two_data detail = next(guide, two_data.class);
			TextView text = (TextView) detail.findViewById(R.id.text);
			waitFor(() -> text.getText().length() > 0);
			// The detail title equals the row's title, and the detail text contains the row's
			// summary followed by a fixed suffix.
			assertEquals(seconds[i].split(" \\| ")[0], ((TextView) detail.findViewById(R.id.title)).getText().toString());
			assertTrue(text.getText().toString().contains(seconds[i].split(" \\| ")[1] + "，详细介绍。"));
		}
	}

	@Test
	public void backOnTheListScreensAsksBeforeLeaving() throws Exception {
		click(main, R.id.main_tab_home);
		Tabone_activity news = next(main, Tabone_activity.class);
		list(news, R.id.listView1);
		click(main, R.id.main_tab_catagory);
		Tabtwo_activity products = next(main, Tabtwo_activity.class);
		list(products, R.id.listView2);
		for (Activity screen : new Activity[] { news, products }) {
			// A true return means the back key was consumed and a dialog was shown instead of
			// leaving.
			assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("提示", shadowOf(dialog).getTitle().toString());
			assertEquals("确定要退出吗?", shadowOf(dialog).getMessage().toString());
			assertEquals("确认", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			// The negative button closes the dialog and leaves the screen running.
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Runs the looper so the dismissal is processed before the checks.
			ShadowLooper.idleMainLooper();
			assertFalse(dialog.isShowing());
			assertFalse(screen.isFinishing());
		}
	}
}
