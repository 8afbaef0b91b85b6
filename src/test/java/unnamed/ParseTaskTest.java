package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import backend.BackendServer;

import com.brinedor.http.RequestParams;
import com.brinedor.videoDownloadSimple.MusicModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs ParseTask against pages served from a temporary folder by a local BackendServer. Each page
 * path starts with a site name, and the expected models differ per site.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParseTaskTest {

    /**
     * Root of the served pages. JUnit empties it after each test, so pages never carry over to the
     * next one.
     */
    @Rule
    public TemporaryFolder pages = new TemporaryFolder();

    private BackendServer server;
    private List<MusicModel> found;
    private Exception error;

    @Before
    public void setUp() throws Exception {
        // Must come first: start points api.base at this server, and the rules request below goes
        // there.
        server = BackendServer.start(pages.getRoot());
        // the rules and whitelist as WebActivity's WhitelistResponseHandler stores them from musics/rules
        JSONObject served = new JSONObject(new WebParserBase() { }.fetchPage(ApiUrls.rulesUrl));
        JSONArray data = served.getJSONArray("data");
        ArrayList<MusicSource> rules = new ArrayList<MusicSource>();
        for (int i = 0; i < data.length(); i++) {
            rules.add(MusicSource.fromJson(data.getJSONObject(i)));
        }
        // A fresh list each test, so a rule that a test inserts does not outlast that test.
        WebParseManager.setRules(rules);
        ArrayList<String> whitelist = new ArrayList<String>();
        whitelist.add(served.getJSONArray("whitelist").getString(0));
        AppManager.getInstance().setWhitelist(whitelist);
    }

    @After
    public void tearDown() {
        // The next start reuses the port that api.base names, so this server must release it.
        server.stop();
    }

    /** Serves html (single quotes turned double) at path, gzipped if asked. */
    private void page(String path, String html, boolean gzip) throws Exception {
        File file = new File(pages.getRoot(), path);
        // The path holds a site folder such as vimeo.com, which must exist before the file is
        // written.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        if (gzip) {
            // The server sends the stored bytes with no Content-Encoding header, so a gzipped page
            // arrives still compressed.
            out = new GZIPOutputStream(out);
        }
        // Every apostrophe in html becomes a double quote too, so page text cannot hold an
        // apostrophe.
        out.write(html.replace('\'', '"').getBytes("UTF-8"));
        // Closing writes the gzip trailer. An unclosed stream leaves a truncated file.
        out.close();
    }

    /** Runs ParseTask on the served path: one line "url|title|type|extension" per model, null on onError. */
    private String parse(String path) throws Exception {
        // Cleared on every call, since one test may parse several pages.
        found = null;
        error = null;
        new ParseTask(server.getBaseUrl() + path, new ParseListener() {
            @Override
            public void onSuccess(String url, List<MusicModel> list) {
                found = list;
            }

            @Override
            public void onError(String url, Exception e) {
                error = e;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get();
        // get() returns once the background work ends. Idling the main looper then runs what was
        // posted to it, such as the listener calls.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback must have fired; neither or both fails here. A success with a null
        // list counts as no success.
        assertEquals(found == null, error != null);
        if (found == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (MusicModel m : found) {
            text.append(m.getDownloadUrl()).append('|').append(m.getTitle()).append('|')
                    .append(m.getMusicMimeType()).append('|').append(m.getMusicExtension()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void vimeoPlayerConfigGivesEachQuality() throws Exception {
        page("vimeo.com/123", "<title>Sunset on Vimeo</title><script>var config = {'request':{'files':{'progressive':["
                + "{'url':'http://cdn.example/360.mp4','quality':'360p','mime':'video/mp4'},"
                + "{'url':'http://cdn.example/720.mp4','quality':'720p','mime':'video/mp4'}]}}};</script>", false);
        // The title loses " on Vimeo" and gains the quality in brackets plus the extension.
        assertEquals("http://cdn.example/360.mp4|(360p) Sunset.mp4|mp4|mp4\n"
                + "http://cdn.example/720.mp4|(720p) Sunset.mp4|mp4|mp4\n", parse("vimeo.com/123"));
    }

    @Test
    public void tumblrVideoSourcesAreRead() throws Exception {
        page("tumblr.com/post/1", "<html><head><title>Cat</title></head><body><video>"
                + "<source src='http://cdn.example/cat.mp4' type='video/mp4'></video></body></html>", false);
        assertEquals("http://cdn.example/cat.mp4|Cat.mp4|mp4|mp4\n", parse("tumblr.com/post/1"));
    }

    @Test
    public void tedNativeDownloadsGiveEachQuality() throws Exception {
        page("ted.com/talks/ideas", "<meta property='og:title' content='Big Ideas'><script>q('talkPage.init', {'talks':[{"
                + "'nativeDownloads':{'low':'http://cdn.example/light.mp4','high':'http://cdn.example/480p.mp4'}}]})</script>", false);
        assertEquals("http://cdn.example/light.mp4|(low) Big Ideas.mp4|mp4|mp4\n"
                + "http://cdn.example/480p.mp4|(high) Big Ideas.mp4|mp4|mp4\n", parse("ted.com/talks/ideas"));
    }

    @Test
    public void tunePkPlayerSourcesAreRead() throws Exception {
        page("tune.pk/video/1", "<title>Song</title><script>new TunePlayer({'details':{'player':{'sources':["
                + "{'file':'http://cdn.example/song.mp4','label':'360p'}]}}});</script>", false);
        assertEquals("http://cdn.example/song.mp4|(360p) Song.mp4|mp4|mp4\n", parse("tune.pk/video/1"));
    }

    @Test
    public void dailymotionQualitiesSkipAuto() throws Exception {
        page("dailymotion.com/video/x1", "<title>Goal</title><script>var config = {'metadata':{'qualities':{"
                + "'auto':[{'type':'application/x-mpegURL','url':'http://cdn.example/m.m3u8'}],"
                + "'380':[{'type':'video/mp4','url':'http://cdn.example/380.mp4'}]}}};</script>", false);
        // The "auto" HLS entry gives no model, and key 380 becomes "(380p)". The type stays the
        // full "video/mp4" rather than "mp4".
        assertEquals("http://cdn.example/380.mp4|(380p) Goal.mp4|video/mp4|mp4\n", parse("dailymotion.com/video/x1"));
    }

    @Test
    public void instagramOpenGraphVideo() throws Exception {
        page("instagram.com/p/abc", "<html><head><meta property='og:title' content='Beach'>"
                + "<meta property='og:video' content='http://cdn.example/beach.mp4'>"
                + "<meta property='og:video:type' content='video/mp4'></head></html>", false);
        assertEquals("http://cdn.example/beach.mp4|Beach.mp4|mp4|mp4\n", parse("instagram.com/p/abc"));
    }

    @Test
    public void facebookLinksTakeThePageTitle() throws Exception {
        page("facebook.com/video/1", "<title id='pageTitle'>Party</title><script>{'hd_src':'http://cdn.example/party.mp4'}</script>", false);
        // The expected name is the page title run straight into the file's base name.
        assertEquals("http://cdn.example/party.mp4|Partyparty.mp4|mp4|mp4\n", parse("facebook.com/video/1"));
    }

    @Test
    public void hd9RelativeSourcesGetTheSiteHost() throws Exception {
        page("hd9.in/movie", "<html><body><video><source src='/files/movie.mp4'></video></body></html>", false);
        assertEquals("https://hd9.in/files/movie.mp4|movie.mp4|mp4|mp4\n", parse("hd9.in/movie"));
    }

    @Test
    public void hdkingPlayerFileGroup() throws Exception {
        page("hdking.co/film", "<title>Film</title><script>jwplayer('p').setup({file: 'http://cdn.example/film.mp4'})</script>", false);
        assertEquals("http://cdn.example/film.mp4|film.mp4|mp4|mp4\n", parse("hdking.co/film"));
    }

    @Test
    public void fourSharedLinksTakeTheirHeadings() throws Exception {
        page("4shared.com/mp3/x", "<html><body><h1>Track</h1><a href='http://cdn.example/track.mp3'>get</a></body></html>", false);
        // Unlike on the video sites, the heading becomes the title with no extension added.
        assertEquals("http://cdn.example/track.mp3|Track|mp3|mp3\n", parse("4shared.com/mp3/x"));
    }

    @Test
    public void extratorrentMagnetIsBt() throws Exception {
        page("extratorrent.cc/torrent/1", "<html><body><h1>Bunny</h1><span class='size'>276 MB</span>"
                + "<a href='magnet:?xt=urn:btih:abc'>magnet</a></body></html>", false);
        // Magnet links get "bt" as both type and extension, and the title comes from the h1.
        assertEquals("magnet:?xt=urn:btih:abc|Bunny|bt|bt\n", parse("extratorrent.cc/torrent/1"));
        assertEquals("276 MB", found.get(0).getSize());
    }

    @Test
    public void extratorrentRuleWithoutTypeSizeOrTitleStillGivesTheLink() throws Exception {
        // Index 0 puts this bare rule ahead of the served extratorrent rule.
        WebParseManager.getRules().add(0, MusicSource.fromJson(new JSONObject("{'host':'extratorrent.cc','url':['//a/@href']}")));
        page("extratorrent.cc/torrent/2", "<html><body><a href='http://cdn.example/bunny.torrent'>torrent</a></body></html>", false);
        parse("extratorrent.cc/torrent/2");
        // Only the link is checked; title, type and size may be anything here.
        assertEquals("http://cdn.example/bunny.torrent", found.get(0).getDownloadUrl());
    }

    @Test
    public void katGzippedPageMagnetIsBt() throws Exception {
        // The page is gzipped on disk and served without Content-Encoding.
        page("kat.cr/bunny.html", "<html><body><h1>Bunny</h1><a href='magnet:?xt=urn:btih:def'>magnet</a></body></html>", true);
        assertEquals("magnet:?xt=urn:btih:def|Bunny|bt|bt\n", parse("kat.cr/bunny.html"));
    }

    @Test
    public void otherSitesGetTheCommentRuleScan() throws Exception {
        page("example.com/page", "<title>Clips</title><a href='http://cdn.example/clip.mp4'>clip</a>"
                + "<a href='magnet:?xt=urn:btih:123'>all</a>", false);
        // Models follow page order. The mp4 link is named after its file, and the magnet after the
        // page title.
        assertEquals("http://cdn.example/clip.mp4|clip.mp4|mp4|mp4\nmagnet:?xt=urn:btih:123|Clips|bt|bt\n",
                parse("example.com/page"));
    }

    @Test
    public void whitelistedPageGivesTheRecordsUploadedForIt() throws Exception {
        String pageUrl = server.getBaseUrl() + "whitelisted.example/watch";
        for (String name : new String[] {"a.mp4", "b.mp3"}) {
            RequestParams params = new RequestParams(); // as DownloadRequestTask uploads them
            params.put("url", pageUrl);
            params.put("download", "http://cdn.example/" + name);
            params.put("name", name);
            // Each name is one letter and a dot, so substring(2) gives "mp4" or "mp3".
            params.put("extension", name.substring(2));
            new RequestTask(ApiUrls.uploadWhitelistInfoUrl, params, new JsonResponseHandler(), 1000).run();
        }
        assertEquals("http://cdn.example/a.mp4|a.mp4|mp4|mp4\nhttp://cdn.example/b.mp3|b.mp3|mp3|mp3\n",
                parse("whitelisted.example/watch"));
        // No upload names this URL, so this parse ends in onError.
        assertNull(parse("whitelisted.example/other"));
    }

    @Test
    public void nothingFoundOrNoPageReachesOnError() throws Exception {
        // The cases are: no player config, og:title without og:video, no media links, and a path
        // the server answers with 404.
        page("vimeo.com/empty", "<title>Gone on Vimeo</title>", false);
        page("instagram.com/p/photo", "<html><head><meta property='og:title' content='Photo'></head></html>", false);
        page("example.com/empty", "<title>Text only</title><p>no media</p>", false);
        assertNull(parse("vimeo.com/empty"));
        assertNull(parse("instagram.com/p/photo"));
        assertNull(parse("example.com/empty"));
        assertNull(parse("example.com/missing"));
    }
}
