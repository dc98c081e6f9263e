/*
 * Start-up tests. A denied permission leaves the SDK unstarted. A server for another game, no
 * server at all, and a non-JSON answer each make the listener get result code 2 with no page
 * loaded. The "sdk/sipequ" request is sent on the first of two starts only. A crash log carries
 * the fixed ids, and HttpUtils gives the body on 200 and null otherwise.
 */
package com.fensatia.game.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensatia.game.h5sdk.activity.MainActivity;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzInitAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sdkserver.SdkServer;

public class InitTest extends GameTestBase {
    private final List<Integer> results = new ArrayList<>();

    private void listenForResults() {
        // The listener is registered after the activity is built, so each test depends on the
        // result being delivered on a later run of the main looper inside await.
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter() {
            @Override
            public void onResult(int code, String message) {
                results.add(code);
            }
        });
    }

    @Test
    public void refusedPermissionsStartNoSdk() {
        launch(false);
        // Runs the looper for half a second so that a request, if one were coming, would reach the
        // server before the checks.
        shadowIdle();
        assertTrue(server.requests("sdk/init").isEmpty());
        assertNull(BzBaseInfo.gData);
        assertNull(lastGameUrl());
    }

    @Test
    public void failedInitLoadsNothing() throws Exception {
        // a server that serves another game answers sdk/init with a code other than 200
        server.stop();
        server = new SdkServer("2002");
        server.start();
        System.setProperty("bz.sdk.base_url", server.baseUrl());
        launch(true);
        listenForResults();
        await(() -> results.contains(2));
        assertNull(BzBaseInfo.gData);
        assertNull(lastGameUrl());

        // no server at all
        results.clear();
        // The property still names the stopped server, so the init request cannot connect.
        server.stop();
        // Built without launch, so no permission answer is sent; the permissions granted to the
        // application by the first launch are still held.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        listenForResults();
        await(() -> results.contains(2));
        assertNull(lastGameUrl());

        // a server whose answer is not JSON
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets status 200 with the six-byte body "<html>", so the request succeeds but
        // its answer cannot be read as JSON.
        http.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        http.start();
        System.setProperty("bz.sdk.base_url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
        results.clear();
        try {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            listenForResults();
            await(() -> results.contains(2));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void activationIsReportedOnTheFirstStartOnly() {
        launchAndInit();
        await(() -> server.requests("sdk/sipequ").size() == 1);
        // A second start in the same run, with the SDK's statics left as the first start set them.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> server.requests("sdk/init").size() == 2 && second.findViewById(R.id.fensatia_wv_game) != null
                && BzBaseInfo.gData != null);
        // Gives a late second activation request time to arrive before counting.
        shadowIdle();
        assertEquals(1, server.requests("sdk/sipequ").size());
    }

    @Test
    public void crashLogReachesServerWithManifestIds() throws Exception {
        // With permissions denied the SDK never initializes, so the ids in the log cannot come
        // from an init answer.
        launch(false);
        BzInitAPI.crashLog(activity, "crash", "boom", new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
            }

            @Override
            public void onFailed(String error) {
            }
        });
        await(() -> !server.requests("sdk/log").isEmpty());
        JSONObject log = server.requests("sdk/log").get(0);
        assertEquals("1001", log.getString("gid"));
        assertEquals("1", log.getString("sub_gid"));
        assertEquals("1", log.getString("opr_cid"));
        assertEquals("crash", log.getString("key"));
        assertEquals("boom", log.getString("msg"));
    }

    @Test
    public void httpUtilsGiveTheBodyOn200AndNullOtherwise() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // Echo handler: the body is the method plus the query string. httpGet with a=1 gives
            // "GET a=1", while a POST has no query and gives "POST null", so post and httpPost do
            // not put the map in the URL.
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()).getBytes(
                    StandardCharsets.UTF_8);
            // Only /ok answers 200; any other path gets 500.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            assertEquals("GET a=1", HttpUtils.httpGet(base + "/ok", Collections.singletonMap("a", "1")));
            assertEquals("POST null", HttpUtils.post(base + "/ok", Collections.singletonMap("a", "1")));
            assertEquals("POST null", HttpUtils.httpPost(base + "/ok", Collections.singletonMap("a", "1")));
            // A null map is passed here; each call must still give null on the 500.
            assertNull(HttpUtils.httpGet(base + "/fail", null));
            assertNull(HttpUtils.post(base + "/fail", null));
            assertNull(HttpUtils.httpPost(base + "/fail", null));
        } finally {
            http.stop(0);
        }
    }

    private void shadowIdle() {
        // A condition that turns true after 500 ms makes await run the main looper for about that
        // long.
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }
}
