/*
 * Checks `MainDao` against a mock portal. Each test queues a reply, calls one method, then asserts
 * the parsed field and the recorded request's method, path and body. Channel, template and site
 * endpoints sit under `/configapi/api/config/`, while version, splash and channel JSON paths go
 * straight under the base URL. Download tests use the temporary folder and assert both the files
 * left on disk and how many requests reached the server. The last test shows that a 500 status or
 * non-JSON reply gives an empty result with `_success` false, not null.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public class MainDaoTest extends PortalTest {
    /**
     * Prefix of the channel, template and site endpoints.
     */
    private static final String CONFIG = "/configapi/api/config/";
    private MainDao dao;

    @Before
    public void setUp() {
        dao = new MainDao(RuntimeEnvironment.getApplication(), config(server));
    }

    private VersionUpdateParams versionParams() {
        VersionUpdateParams params = new VersionUpdateParams();
        // Relative, so it resolves to `/json/version.json` under the base URL.
        params.setJsonUrl("json/version.json");
        return params;
    }

    @Test
    public void versionUpdate() {
        answer("{\"versionCode\":146}");
        assertEquals(146, dao.getVersionUpdate(versionParams()).versionCode);
        // The map is empty, so the `GET` carries no query.
        taken("GET", "/json/version.json");
    }

    @Test
    public void channelList() {
        answer("{\"list\":[{\"name\":\"News\"}]}");
        assertEquals("News", dao.getChannelList(params(new ChannelListParams())).list.get(0).get("name"));
        assertEquals(FORM, taken("POST", CONFIG + "channel/getChannelList"));
    }

    @Test
    public void channelListFromJsonSucceedsByItsId() {
        ChannelListParams params = new ChannelListParams();
        params.setJsonPath("json/channel.json");
        // A reply with an id succeeds; the next, with only an empty list, fails.
        answer("{\"id\":\"7\"}");
        assertTrue(dao.getChannelList(params)._success);
        answer("{\"list\":[]}");
        assertFalse(dao.getChannelList(params)._success);
        // Takes only the first of the two recorded requests; both fetch the JSON path with no
        // body.
        assertEquals("", taken("GET", "/json/channel.json"));
    }

    @Test
    public void childChannelList() {
        answer("{\"children\":[{\"name\":\"City\"}]}");
        ChannelListResult result = dao.getChildChannelList(params(new ChannelListParams()));
        assertEquals(FORM, taken("POST", CONFIG + "channel/getChildChannelListByCode"));
        // The reply's children arrive in `list`, and `children` is left null.
        assertEquals("City", result.list.get(0).get("name"));
        assertNull(result.children);
    }

    @Test
    public void channelInfo() {
        answer("{\"name\":\"News\"}");
        assertEquals("News", dao.getChannelInfo(params(new ChannelInfoParams())).name);
        assertEquals(FORM, taken("POST", CONFIG + "channel/getChannelById"));
    }

    @Test
    public void appConfig() {
        answer("{\"list\":[{\"tpl\":\"home\"}]}");
        assertEquals("home", dao.getAppConfig().list.get(0).get("tpl"));
        // `getAppConfig` posts no fields, so the body is empty.
        assertEquals("", taken("POST", CONFIG + "appTpl/getClienttplData"));
    }

    @Test
    public void splashAd() {
        answer("{\"imageUrl\":\"ad.png\"}");
        RequestSplashADParam params = new RequestSplashADParam();
        params.setJsonUrl("json/ad.json");
        assertEquals("ad.png", dao.getSplashAd(params).imageUrl);
        taken("GET", "/json/ad.json");
    }

    @Test
    public void downloadFile() throws Exception {
        answer("image");
        File file = new File(folder.getRoot(), "a.png");
        boolean[] done = new boolean[1];
        // The trailing slash is not sent; the server records `/res/a.png`.
        assertTrue(dao.downloadFile(file.getPath(), "res/a.png/", (current, total, finished) -> done[0] = finished));
        taken("GET", "/res/a.png");
        assertEquals("image", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // The callback's last call reported finished as true.
        assertTrue(done[0]);
    }

    @Test
    public void downloadFileSkipsExistingFilesAndNulls() throws Exception {
        boolean[] done = new boolean[1];
        // An existing file counts as done with no request, yet the callback still gets finished
        // true.
        assertTrue(dao.downloadFile(folder.newFile().getPath(), "a.png", (current, total, finished) -> done[0] = finished));
        assertTrue(done[0]);
        // A null local path or a null URL gives false.
        assertFalse(dao.downloadFile(null, "a.png", null));
        assertFalse(dao.downloadFile("b.png", null, null));
        // None of the calls above reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void downloadFilesStopsAtFirstFailure() {
        answer("a");
        // The second reply drops mid-body, so that download fails and its partial file is removed.
        server.enqueue(new MockResponse().setBody("bb").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        String dir = folder.getRoot().getPath();
        // The first URL's trailing slash is dropped for both the request and the file name
        // `a.png`.
        assertFalse(dao.downloadFiles(dir, Arrays.asList("res/a.png/", "res/b.png", "res/c.png"), null));
        assertTrue(new File(dir, "a.png").exists());
        assertFalse(new File(dir, "b.png").exists());
        // The third URL is never requested once the second fails.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void siteInfo() {
        answer("{\"id\":\"62\"}");
        // `true` reads the static site JSON, while `false` asks the site-info endpoint.
        assertTrue(dao.getSiteInfo(true)._success);
        taken("GET", "/json/config/site.sitejson");
        answer("{\"name\":\"Gansu\"}");
        assertEquals("Gansu", dao.getSiteInfo(false).name);
        taken("GET", CONFIG + "site/getSiteInfo");
    }

    @Test
    public void subscribe() {
        answer("{}");
        assertTrue(dao.subscribe(params(new CommonParams()))._success);
        assertEquals(FORM, taken("POST", "/memberapi/api/member/subscribe"));
    }

    @Test
    public void points() {
        answer("{\"list\":[{\"score\":5}]}");
        // Gson reads numbers in untyped maps as `Double`, hence 5.0.
        assertEquals(5.0, dao.getIntegralDetail(params(new IntegralDetailParams())).list.get(0).get("score"));
        assertEquals(FORM, taken("POST", "/integralapi/api/integral/detail/list"));
        answer("{\"integral\":120}");
        assertEquals(120, dao.getPersonalIntegral(params(new PersonalIntegralParams())).integral);
        assertEquals(FORM, taken("POST", "/integralapi/api/integral/user/query"));
        answer("{\"list\":[{\"rule\":\"read\"}]}");
        assertEquals("read", dao.getIntegralRule(params(new IntegralRuleParams())).list.get(0).get("rule"));
        assertEquals(FORM, taken("POST", "/integralapi/api/integral/rule/display"));
    }

    @Test
    public void openApp() {
        answer("{}");
        assertTrue(dao.openApp(params(new OpenAppParams()))._success);
        // `openApp` is a `GET`, so `area=lz` travels in the query.
        taken("GET", "/operationapi/api/operation/statistics/openApp?area=lz");
    }

    @Test
    public void failedCallsGiveEmptyResultsNotNull() {
        // A 500 status makes the call throw, yet the DAO still returns an object.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertFalse(dao.subscribe(new CommonParams())._success);
        // Non-JSON text fails to parse and yields an empty result.
        answer("<html>");
        assertFalse(dao.getChannelInfo(new ChannelInfoParams())._success);
        answer("<html>");
        assertFalse(dao.getVersionUpdate(versionParams())._success);
    }
}
