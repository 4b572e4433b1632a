/*
 * Runs `MainDao` and `GovBoardDao` against a local `MockWebServer` and prints a site name, a
 * channel list and a board list.
 */
package com.solmelio.gansu.dao.api;

import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A caller of the library, with MockWebServer (a test dependency) as the portal. Outside Android
 * the DAOs get a null Context, which BaseDao only keeps.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        MockWebServer server = new MockWebServer();
        // Replies are served in queue order, so these three must match the order of the three
        // calls below.
        server.enqueue(new MockResponse().setBody("{\"name\":\"Gansu\"}"));
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"name\":\"News\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"title\":\"Roads\"}]}"));
        // The shared helper points the client at the mock server by rewriting each request's
        // scheme, host and port.
        HttpConfig config = PortalTest.config(server);
        MainDao main = new MainDao(null, config);
        // `false` selects the site-info endpoint; the tests show `true` reads a static JSON file
        // instead.
        System.out.println("site: " + main.getSiteInfo(false).name);
        System.out.println("channels: " + main.getChannelList(new ChannelListParams()).list);
        System.out.println("board: " + new GovBoardDao(null, config).getBoardList(new BoradListParams()).list);
        // Stops the server only after all three replies have been consumed.
        server.shutdown();
    }
}
