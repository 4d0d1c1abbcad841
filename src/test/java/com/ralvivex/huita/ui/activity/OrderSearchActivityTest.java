/*
 * Checks that an order search keeps its keyword when the result list loads its next page. A local
 * HttpServer relay sits between the app and the test server: each request body is URL-decoded and
 * recorded in requests, then forwarded unchanged, and the reply is passed back. The system
 * property huita.api.url points the app at the relay. recordRequests runs before login and start
 * so that every later request is made after the property is set, and stopRelay shuts the relay
 * after each test.
 */
package com.ralvivex.huita.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ralvivex.huita.AppTest;
import com.ralvivex.huita.R;
import com.ralvivex.huita.ui.adapter.OrderAdapter;
import com.sun.net.httpserver.HttpServer;
import com.utopia.library.ui.recycler.HeaderFooterAdapter;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

public class OrderSearchActivityTest extends AppTest {

    /**
     * A CopyOnWriteArrayList, because the relay's handler adds entries on the HttpServer's own
     * thread while the test thread reads them.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer relay;

    @After
    public void stopRelay() {
        // Stops at once, with no grace delay. This requires that recordRequests ran in the test,
        // since relay is only set there.
        relay.stop(0);
    }

    /** Puts a relay in front of the stand-in server that keeps each request's form. */
    private void recordRequests() throws IOException {
        // Every relayed request goes to the test server's api path, whatever path it arrived on.
        final String target = server.baseUrl() + "api";
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // property is set.
        relay = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        relay.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The body is decoded so that a recorded entry reads like page=2&keywords=1390000,
            // which is the form the assertion searches.
            requests.add(URLDecoder.decode(new String(body, "UTF-8"), "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setDoOutput(true);
            // The incoming Content-Type is copied so the server parses the forwarded body as the
            // same form.
            connection.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
            connection.getOutputStream().write(body);
            byte[] reply = connection.getInputStream().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The reply is sent with status 200 and its exact byte length, and always as JSON.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        relay.start();
        System.setProperty("huita.api.url", "http://127.0.0.1:" + relay.getAddress().getPort() + "/");
    }

    @Test
    public void searchKeepsItsKeywordOnTheNextPage() throws IOException {
        recordRequests();
        login();
        OrderSearchActivity activity = start(OrderSearchActivity.class);
        EditText input = (EditText) activity.findViewById(R.id.search_input);
        input.setText("1390000");
        // Fires the keyboard's search action, as pressing search on the soft keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> shown(list) == 10);
        // Scrolling to the last position loads page 2, taking the count from 10 to 14.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> shown(list) == 14);
        // The most recent recorded request is taken as the page-2 load that the scroll triggered.
        String second = requests.get(requests.size() - 1);
        // The request itself is the failure message, so a failing run shows what was actually
        // sent.
        assertTrue(second, second.contains("page=2") && second.contains("keywords=1390000"));
    }

    private int shown(RecyclerView list) {
        return ((OrderAdapter) ((HeaderFooterAdapter) list.getAdapter()).getWrappedAdapter()).getOrderCount();
    }
}
