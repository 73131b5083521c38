/*
 * End-to-end Robolectric tests of the news list, its two-hour cache, failed loads and opening an
 * article, run against a NewsApiServer on port 80 serving a temporary news.json. Answers come on
 * other threads, so tests poll with waitFor; the server logs each request's path and query, which
 * lets tests count fetches. After each test the server stops, NewsManager.release runs and the
 * ImageLoader is destroyed, so the next launch can init it again.
 */
package com.brinedor.helpr.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedor.helpr.home.SplashAcitivity;
import com.brinedor.hourhome.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Runs the app against the stand-in news API on items that it writes. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    /**
     * The picture path /images/c.png is served from the file copied beside news.json.
     */
    private static final String ITEM_1 = "{\"bigid\":\"7\",\"title\":\"First\",\"url\":\"https://example.com/7\","
            + "\"pics\":[\"http://readapi.brinedor.com.cn/images/c.png\"]}";
    private static final String ITEM_2 = "{\"bigid\":\"8\",\"title\":\"Second\",\"url\":\"https://example.com/8\"}";

    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    private Path items;
    private NewsApiServer server;

    @Before
    public void startServer() throws Exception {
        items = Files.createTempDirectory("news").resolve("news.json");
        Files.copy(Paths.get("stubs/data/cover1.png"), items.resolveSibling("c.png"));
        Files.write(items, ("[" + ITEM_1 + "," + ITEM_2 + "]").getBytes());
        // Port 80 must be free and bindable by the test process.
        server = new NewsApiServer(items, 80);
    }

    @After
    public void stopServer() {
        server.stop();
        NewsManager.release();
        ImageLoader.getInstance().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round runs main-looper work due within 10 ms, then sleeps 10 ms; after 500 rounds
        // the assert fails instead of hanging.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ListView launch(int rows) throws InterruptedException {
        // Rows appear only after the server answers, hence the wait on the list's child count.
        ListView list = Robolectric.buildActivity(SplashAcitivity.class).setup().get().findViewById(R.id.news_list);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private static Bitmap cover(ListView list, int row) {
        Drawable image = ((ImageView) list.getChildAt(row).findViewById(R.id.row_image)).getDrawable();
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap() : null;
    }

    private long newsRequests() {
        return server.requests.stream().filter(r -> r.startsWith("/v1/news?")).count();
    }

    @Test
    public void launchedAppListsTheNewsWithTheirCovers() throws Exception {
        ListView list = launch(2);
        assertTrue(list.getParent() instanceof NewsListView);
        assertEquals("First", ((TextView) list.getChildAt(0).findViewById(R.id.row_text)).getText().toString());
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.row_text)).getText().toString());
        waitFor(() -> cover(list, 0) != null);
        assertNull(cover(list, 1));
        assertTrue(server.requests.get(0).contains("limit=30"));
        assertTrue(server.requests.contains("/images/c.png"));
    }

    @Test
    public void listIsServedFromTheCacheForTwoHours() throws Exception {
        launch(2);
        Files.write(items, ("[" + ITEM_1 + "," + ITEM_2 + "," + ITEM_2 + "]").getBytes());
        // Ages the last load to one minute short of two hours, so the next launch must still show
        // the 2 cached rows though the file now has 3; one more minute makes it at least two hours
        // old, and the third launch refetches and shows 3, for 2 list requests in all.
        NewsManager.getInstance().lastLoadTime -= TWO_HOURS - 60000;
        launch(2);
        NewsManager.getInstance().lastLoadTime -= 60000;
        launch(3);
        assertEquals(2, newsRequests());
    }

    @Test
    public void failedOrUnreadableAnswersLeaveTheListAndThePage() throws Exception {
        // bigid 99 is not in the file, so the server answers 404 and no page may load.
        WebView web = (WebView) Robolectric.buildActivity(NewBrowserActivity.class,
                new Intent().putExtra(NewBrowserActivity.EXTRA_BIG_ID, "99")).setup().get().webContainer.getChildAt(0);
        waitFor(() -> server.requests.contains("/v1/articles/show?bigid=99"));
        // The extra 100 ms of idle lets the main thread handle the 404 before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(shadowOf(web).getLastLoadedUrl());

        ListView list = launch(2);
        int[] loads = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                loads[0]++;
            }
        });
        // The server answers 500 for a file that is not JSON; aging the cache makes loadNews
        // really fetch.
        Files.write(items, "not json".getBytes());
        NewsManager.getInstance().lastLoadTime -= TWO_HOURS;
        NewsManager.getInstance().loadNews();
        // The failed fetch is expected to notify the adapter exactly once.
        waitFor(() -> loads[0] == 1);
        // An unparsable body with status 200, fed straight to the handler, must notify once more
        // yet keep both items, with no further request.
        new NewsListResponseHandler(NewsManager.getInstance()).onSuccess(200, null, "not json".getBytes());
        assertEquals(2, loads[0]);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, newsRequests());
    }

    @Test
    public void tappingARowOpensItsArticle() throws Exception {
        ListView list = launch(2);
        // Tapping row 0 must start NewBrowserActivity with that item's bigid and title.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        assertEquals(NewBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra(NewBrowserActivity.EXTRA_BIG_ID));
        assertEquals("First", intent.getStringExtra(NewBrowserActivity.EXTRA_TITLE));
        WebView web = (WebView) Robolectric.buildActivity(NewBrowserActivity.class, intent).setup().get()
                .webContainer.getChildAt(0);
        // The page is expected to load item 7's url, which the server sends in the article's
        // shareInfo.
        waitFor(() -> "https://example.com/7".equals(shadowOf(web).getLastLoadedUrl()));
    }
}
