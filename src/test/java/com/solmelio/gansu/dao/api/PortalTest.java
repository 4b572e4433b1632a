/*
 * Base for the portal tests under Robolectric; JUnit rules give every test a fresh `MockWebServer`
 * and temporary folder. `config` builds an `HttpConfig` whose client rewrites each request's
 * scheme, host and port to the mock server, so absolute portal URLs land there too. `params`,
 * `answer` and `taken` add the area field, queue a reply and check the next recorded request.
 */
package com.solmelio.gansu.dao.api;

import static org.junit.Assert.assertEquals;

import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** MockWebServer is the portal: the config's client sends portal.example's requests to it too. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    /**
     * The form body that `params()` produces: the single field `area=lz`.
     */
    protected static final String FORM = "area=lz";
    @Rule
    public final MockWebServer server = new MockWebServer();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    static HttpConfig config(MockWebServer server) {
        // The root URL serves as the base, and its host and port as the rewrite target.
        HttpUrl local = server.url("/");
        return new HttpConfig(local.toString(), new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host(local.host()).port(local.port()).build()).build())).build());
    }

    protected <P extends CommonParams> P params(P params) {
        params.put("area", "lz");
        return params;
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Asserts the next request's method and path (and query); returns its body. */
    protected String taken(String method, String path) {
        try {
            // Waits up to five seconds for the next request, taken in arrival order.
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals(method + " " + path, request.getMethod() + " " + request.getPath());
            // Reading consumes the body; a request without one gives an empty string.
            return request.getBody().readUtf8();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
