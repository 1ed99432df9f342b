package com.example.gjw;

import static com.example.gjw.Screens.click;
import static com.example.gjw.Screens.list;
import static com.example.gjw.Screens.next;
import static com.example.gjw.Screens.rows;
import static com.example.gjw.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.SiteProxy;

@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
	private main_activity main;

	@Before
	public void start() throws Exception {
		SiteProxy.start();
		main = Robolectric.buildActivity(main_activity.class).setup().get();
	}

	@Test
	public void newsListOpensTheArticleWithItsPicture() throws Exception {
		click(main, R.id.main_tab_home);
		Tabone_activity news = next(main, Tabone_activity.class);
		ListView list = list(news, R.id.listView1);
		assertEquals(Arrays.asList("国产手机出货量再创新高", "平板电脑市场迎来新品潮", "笔记本电脑价格持续走低"), rows(list));

		list.performItemClick(null, 1, 1);
		one_data article = next(news, one_data.class);
		assertEquals("http://www.lqsdzcp.roboo.com/web/news/1002.htm", article.getIntent().getStringExtra("one"));
		TextView text = (TextView) article.findViewById(R.id.text);
		waitFor(() -> text.getText().length() > 0);
		assertEquals("平板电脑市场迎来新品潮", ((TextView) article.findViewById(R.id.title)).getText().toString());
		assertTrue(text.getText().toString(), text.getText().toString().contains("第2条新闻的正文。"));
		ImageSpan[] images = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertTrue(images[0].getDrawable().getIntrinsicWidth() > 0);
	}
}
