package com.oblelio.fusionsdk.util.privacy;

import static com.oblelio.fusionsdk.FsTestSupport.idleRealTime;
import static com.oblelio.fusionsdk.FsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.oblelio.fusionsdk.FsTestSupport;
import com.oblelio.fusionsdk.FsTestSupport.Recorder;
import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Feeds the privacy screens their content directly and checks when consent is stored and reported.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionPrivacyActivityTest {
    private static final String CONFIRMED = "[check_privacy {isConfirm=true}]";
    private Activity game;
    private Recorder listener = new Recorder();

    @Before
    public void setUp() throws Exception {
        game = FsTestSupport.reset();
        // With the content pages down, a screen gets no page by itself. tearDown brings them back
        // because GameServer is shared.
        GameServer.start().contentPages.down = true;
        FusionSDK.getInstance().init(game, new FsInitParams(), listener);
        // Drops init's events so each test sees only the screen's own.
        listener.events.clear();
    }

    @After
    public void tearDown() throws Exception {
        GameServer.start().contentPages.down = false;
    }

    private <T extends FusionPrivacyActivity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private boolean kept() {
        return FsLocalSaveHelper.getInstance().isPrivacyConfirm(game);
    }

    @Test
    public void shownPageWaitsForConfirm() {
        FusionPrivacyActivity page = open(FusionPrivacyActivity.class);
        // Real text shows the page, hides the loading button and waits for the user.
        page.loadHtmlContent("用户协议与隐私政策\n第一条");
        assertEquals(View.VISIBLE, page.layout.getVisibility());
        assertEquals(View.GONE, page.btnFirstLoading.getVisibility());
        assertTrue(listener.events.isEmpty());

        page.btnConfirm.performClick();
        assertTrue(kept());
        assertTrue(page.isFinishing());
        assertEquals(CONFIRMED, listener.events.toString());
    }

    @Test
    public void refuseTellsTheGame() {
        FusionPrivacyActivity page = open(FusionPrivacyActivity.class);
        page.loadHtmlContent("用户协议");
        // Refusal stores false and reports isConfirm=false.
        page.setIsPrivacyConfirm(false);
        assertFalse(kept());
        assertEquals("[check_privacy {isConfirm=false}]", listener.events.toString());
    }

    @Test
    public void pageWithoutContentConfirmsOnce() throws Exception {
        FusionPrivacyActivity page = open(FusionPrivacyActivity.class);
        // A page with no text, or a 404 page, counts as consent at once.
        page.loadHtmlContent("<p>无内容</p>");
        assertTrue(kept());
        assertTrue(page.isFinishing());
        assertEquals(CONFIRMED, listener.events.toString());

        listener.events.clear();
        open(FusionPrivacyActivity.class).loadHtmlContent("<h1>404 Not Found</h1>");
        // After 5.5 s there is still only one event: the 5-second fallback does not confirm a
        // second time.
        idleRealTime(5500);
        assertEquals(CONFIRMED, listener.events.toString());
    }

    @Test
    public void noPageConfirmsAfterFiveSeconds() throws Exception {
        FusionPrivacyActivity page = open(FusionPrivacyActivity.class);
        // With no page at all, nothing happens at 4 s; the screen confirms by itself a little
        // later.
        idleRealTime(4000);
        assertTrue(listener.events.isEmpty());
        waitFor(() -> !listener.events.isEmpty());
        assertTrue(kept());
        assertTrue(page.isFinishing());
        assertEquals(CONFIRMED, listener.events.toString());
    }

    @Test
    public void singleScreenConfirmsContractThenPrivacy() throws Exception {
        // wgame uses the single screen. Its first confirm only switches from the contract to
        // privacy; the second stores and reports consent.
        FsTestSupport.useConfig(FsTestSupport.shippedConfig(game).replace("bxgame", "wgame"));
        FusionPrivacyActivitySingle page = open(FusionPrivacyActivitySingle.class);
        page.loadHtmlContent("用户协议");
        assertEquals("用户协议", page.tvTitle.getText().toString());
        page.btnConfirm.performClick();
        assertEquals("隐私条款", page.tvTitle.getText().toString());
        assertFalse(page.isFinishing());
        assertTrue(listener.events.isEmpty());

        page.btnConfirm.performClick();
        assertTrue(kept());
        assertEquals(CONFIRMED, listener.events.toString());
    }

    @Test
    public void webViewMarksScrollToBottom() {
        FusionPrivacyActivity page = open(FusionPrivacyActivity.class);
        page.loadHtmlContent("用户协议");
        FusionPrivacyWebView web = page.wvContent;
        // A short page scrolled back to the top already counts as at the bottom.
        web.scrollTo(0, 100);
        assertFalse(web.isScrollBottom);
        web.scrollTo(0, 0);
        assertTrue(web.isScrollBottom);

        // Content height is scaled before the check: 101 × 1.5 = 151.5, so a scroll to 151 counts
        // as the bottom.
        FusionPrivacyWebView scaled = new FusionPrivacyWebView(page) {
            public int getContentHeight() { return 101; }
            public float getScale() { return 1.5f; }
        };
        scaled.scrollTo(0, 151);
        assertTrue(scaled.isScrollBottom);
    }
}
