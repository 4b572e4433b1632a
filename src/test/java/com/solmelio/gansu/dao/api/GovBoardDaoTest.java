/*
 * Checks each `GovBoardDao` call against a mock portal. The queued JSON must parse into the right
 * response type, and the recorded request must have the expected method, a path under
 * `/govapi/api/`, and the expected body or query. `params()` adds `area=lz`, which `GET` calls
 * send as a query and `POST` calls send as the form body `FORM`. Each test queues its reply before
 * calling, so the server has an answer ready.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.*;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class GovBoardDaoTest extends PortalTest {
    /**
     * Path prefix shared by every board endpoint.
     */
    private static final String API = "/govapi/api/";
    /**
     * A one-item list that Gson parses into a single map whose name is "Li".
     */
    private static final String LIST = "{\"list\":[{\"name\":\"Li\"}]}";
    private GovBoardDao dao;

    @Before
    public void setUp() {
        // Robolectric supplies a real Application as the context; the config is rebuilt per test
        // for that test's server.
        dao = new GovBoardDao(RuntimeEnvironment.getApplication(), config(server));
    }

    @Test
    public void uploadBoardImage() throws Exception {
        answer("{\"url\":\"img/1.png\"}");
        File image = folder.newFile("1.png");
        // Seven bytes, which the multipart body reports as `Content-Length: 7`.
        Files.write(image.toPath(), "PNGDATA".getBytes("UTF-8"));
        BoradUpLoadParams params = params(new BoradUpLoadParams());
        params.setFile(image);
        assertEquals("img/1.png", dao.uploadBoardImage(params).url);
        String body = taken("POST", API + "app/image/upload");
        // The area field goes out as its own text part, two bytes long.
        assertTrue(body.contains("name=\"area\"\r\nContent-Length: 2\r\n\r\nlz"));
        // The file part carries the file's own name and raw bytes.
        assertTrue(body.contains("filename=\"1.png\"\r\nContent-Length: 7\r\n\r\nPNGDATA"));
    }

    @Test
    public void govDetail() {
        answer("{\"title\":\"Roads\"}");
        GovDetailParams params = new GovDetailParams();
        // `setId` also puts the id in the map, so this `GET` sends it as `?id=9`.
        params.setId("9");
        assertEquals("Roads", dao.getGovDetail(params).title);
        taken("GET", API + "getAppMessageBoradContent?id=9");
    }

    @Test
    public void boardDomain() {
        answer(LIST);
        assertEquals("Li", dao.getBoardDomain(params(new CommonParams())).list.get(0).get("name"));
        // A `POST` endpoint sends `area=lz` as the form body, not the query.
        assertEquals(FORM, taken("POST", API + "getAppMessageBoradDomain"));
    }

    @Test
    public void boardLeaderList() {
        answer(LIST);
        assertEquals("Li", dao.getBoardLeaderList(params(new CommonParams())).list.get(0).get("name"));
        // `GET` endpoints send no body, so only the path and query are asserted.
        taken("GET", API + "getAppMessageBoradLeaderList?area=lz");
    }

    @Test
    public void boardStatistics() {
        // Gson maps both JSON numbers onto the int fields.
        answer("{\"total\":12,\"replied\":10}");
        BoradStatisticsResponse result = dao.getBoardStatistics(params(new CommonParams()));
        assertEquals(12, result.total);
        assertEquals(10, result.replied);
        taken("GET", API + "appMessageBoradStatistics?area=lz");
    }

    @Test
    public void boardDeptList() {
        answer(LIST);
        assertEquals("Li", dao.getBoardDeptList(params(new CommonParams())).list.get(0).get("name"));
        taken("GET", API + "getAppMessageBoradDeptList?area=lz");
    }

    @Test
    public void boardTypes() {
        answer(LIST);
        assertEquals("Li", dao.getBoardTypes(params(new CommonParams())).list.get(0).get("name"));
        taken("GET", API + "getAppMessageBoardType?area=lz");
    }

    @Test
    public void editAndAddBoard() {
        // One params object serves both calls; each call consumes its own queued reply, in order.
        BoradEditParams params = params(new BoradEditParams());
        answer("{}");
        // An empty JSON object parses to non-null, so `_success` is true.
        assertTrue(dao.editBoard(params)._success);
        assertEquals(FORM, taken("POST", API + "editAppMessageBorad"));
        answer("{}");
        assertTrue(dao.addBoard(params)._success);
        assertEquals(FORM, taken("POST", API + "addAppMessageBorad"));
    }

    @Test
    public void boardList() {
        answer(LIST);
        assertEquals("Li", dao.getBoardList(params(new BoradListParams())).list.get(0).get("name"));
        taken("GET", API + "getAppMessageBoradList?area=lz");
    }

    @Test
    public void searchBoard() {
        answer(LIST);
        assertEquals("Li", dao.searchBoard(params(new BoradSerchParams())).list.get(0).get("name"));
        assertEquals(FORM, taken("POST", API + "getAppMessageBoradSearchList"));
    }

    @Test
    public void deleteBoard() {
        answer("{}");
        GovDetailParams params = new GovDetailParams();
        params.setId("9");
        assertTrue(dao.deleteBoard(params)._success);
        // The id appears both in the path and, through `setId`, as the whole form body.
        assertEquals("id=9", taken("POST", API + "deleteAppMessageBorad/9"));
    }
}
