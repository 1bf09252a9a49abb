/*
 * Robolectric checks of single screens, each on a fresh device from Host.device. HomeActivity's
 * quote and author buttons always show a pair from its topics table. InfoActivity loads its
 * bundled page, and the section screens' page buttons load their pages and record page codes.
 * VideoShow loads the link it is given, and ShareItem passes onMyShare on to its listener.
 */
package mimedor.secretssuccess.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mimedor.secretssuccess.MainApplication;
import mimedor.secretssuccess.Host;
import mimedor.secretssuccess.R;
import mimedor.secretssuccess.utils.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void device() {
		Host.device();
	}

	@Test
	public void homeShowsAQuoteAndItsAuthorAndATapShowsAnother() throws Exception {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The private topics table is read by reflection; the first two entries of each row form a
		// quote-and-author pair, and renaming the field breaks the test.
		Field field = HomeActivity.class.getDeclaredField("topics");
		field.setAccessible(true);
		List<List<String>> topics = new ArrayList<List<String>>();
		for (String[] row : (String[][]) field.get(home)) topics.add(Arrays.asList(row[0], row[1]));

		Button quote = (Button) home.findViewById(R.id.txtButton);
		Button author = (Button) home.findViewById(R.id.txtAut);
		// The null entry checks the texts shown at start; each tap must then show a pair that
		// matches a whole row, not just two texts taken from different rows.
		for (View tapped : new View[] { null, quote, author }) {
			if (tapped != null) tapped.performClick();
			assertTrue(topics.contains(Arrays.asList(quote.getText().toString(), author.getText().toString())));
		}
	}

	@Test
	public void infoLoadsTheBundledPage() throws Exception {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		WebView web = (WebView) info.findViewById(R.id.infowebview);
		assertEquals("file:///android_asset/www/app_info.html", shadowOf(web).getLastLoadedUrl());
		// The shadow WebView only records the URL, so opening the asset proves the page really is
		// bundled.
		info.getAssets().open("www/app_info.html").close();
	}

	@Test
	public void sectionPageButtonsLoadTheirPagesAndRecordTheirCodes() throws Exception {
		// Each entry is "file code": the file name is the button's tag and the code must become
		// the last page after the click.
		checkPages(Robolectric.buildActivity(StopWorryingActivity.class).setup().get(),
				"fundamental.html secrets13", "break_the_worring.html secrets14", "basic_techniques.html secrets15",
				"cultivate_mental.html secrets16", "the_perfect_way_to.html secrets17", "dont_worry.html secrets18",
				"prevent_fatique.html secrets19");
		checkPages(Robolectric.buildActivity(ValuableTipsActivity.class).setup().get(),
				"team_member_engagement.html secrets07", "leadership_development.html secrets08",
				"sales_effectiveness.html secrets09", "customer_service.html secrets10",
				"presentation_effectiveness.html secrets11", "process_improvement.html secrets12");
	}

	private void checkPages(android.app.Activity screen, String... pages) throws Exception {
		WebView web = (WebView) screen.findViewById(R.id.detwebview);
		for (String page : pages) {
			String[] parts = page.split(" ");
			// The decor view finds the button whose tag is the file name; its click runs openPage,
			// which hands the tag to the WebDetail fragment.
			screen.getWindow().getDecorView().findViewWithTag(parts[0]).performClick();
			assertEquals("file:///android_asset/www/" + parts[0], shadowOf(web).getLastLoadedUrl());
			assertEquals(parts[1], new AppUtils().getLastPage());
			screen.getAssets().open("www/" + parts[0]).close();
		}
	}

	@Test
	public void videoShowShowsTheLinkItIsGiven() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoShow.class).putExtra("value", "http://media.example/v.mp4");
		VideoShow show = Robolectric.buildActivity(VideoShow.class, intent).setup().get();
		// VideoShow sets a WebView as its whole content view, so it is the first child of the
		// content frame.
		View content = ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://media.example/v.mp4", shadowOf((WebView) content).getLastLoadedUrl());
	}

	@Test
	public void shareItemHandsOnMyShareToItsListener() {
		// ShareItem is built with a null second argument, which its constructor accepts.
		ShareItem item = new ShareItem(RuntimeEnvironment.getApplication(), null);
		final List<String> heard = new ArrayList<String>();
		item.setonMyShare(new ShareItemInterface() {
			public void onMyShare(String service) {
				heard.add(service);
			}
		});
		item.onMyShare("mail");
		assertEquals(Arrays.asList("mail"), heard);
	}
}
