/*
 * Helpers shared by the Robolectric tests. configs replaces the static config list that Splash
 * holds, playerServiceRunning fills the activity manager's service list, and serve starts a
 * loopback HTTP or HTTPS server for the media resources. idleUntil, popupList, find and click
 * drive the main looper and the view tree so that clicks and background work finish before
 * assertions are made.
 */
package garvidor.companyapp.training;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Service.PlayerService;

/** What the tests share: the configs, a media server on this machine, and waiting on the main looper. */
public final class TestSupport {

    /** The shipped configs, all on, with the given type set to the given status. */
    public static void configs(int type, int status) {
        List<Obj_Configs> configs = new ArrayList<>();
        // Builds types 1 to 23; a type outside that range, such as 0, leaves every config on.
        for (int i = 1; i <= 23; i++) {
            Obj_Configs config = new Obj_Configs();
            config.type = i;
            config.status = i == type ? status : 1;
            configs.add(config);
        }
        // Replacing the static list affects every screen built after this call.
        Splash.CONFIGS = configs;
    }

    /** Makes the app's audio player service count as running; returns its name. */
    public static ComponentName playerServiceRunning() {
        ComponentName player = new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = player;
        // setServices replaces the whole list, so the player is the only running service the app
        // can see.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        return player;
    }

    /** Serves test resources under media/ at /name, with byte ranges; over TLS when https is set. */
    public static HttpServer serve(boolean https) throws Exception {
        HttpServer server;
        if (https) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // The same key store serves as the trust store, so clients trust the server's own
            // certificate.
            keyStore.load(TestSupport.class.getResourceAsStream("/media/localhost.p12"), "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            // This sets the default for every later HttpsURLConnection in the JVM, not only for
            // this server's clients.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            // Port 0 picks a free port; url() reads the chosen port back from the server address.
            HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
            server = httpsServer;
        } else {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server.createContext("/", exchange -> {
            byte[] body;
            // The request path maps to a classpath resource under /media, so /video.mp4 reads
            // /media/video.mp4; an unknown name yields null and the 404 below.
            try (InputStream in = TestSupport.class.getResourceAsStream("/media" + exchange.getRequestURI().getPath())) {
                body = in == null ? null : in.readAllBytes();
            }
            if (body == null) {
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                // Only the start of the range is read and the response runs to the last byte; for
                // "bytes=100-" on a 1000-byte body this gives "bytes 100-999/1000" and 900 bytes.
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
            // Any Range header yields 206; one without the bytes= prefix still sends the whole
            // body from byte 0.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of idling plus 10 ms sleeps, about ten seconds; the final check
        // makes the result reflect the state after the last round.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The list of the popup menu shown last, laid out. */
    public static ListView popupList() {
        // Idling first lets a popup posted by the click attach its window before the window list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Searches every window the window manager holds and returns the first ListView found, or
        // null.
        for (View view : ((ShadowWindowManagerImpl) Shadow
                .extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews()) {
            ListView list = find(view, ListView.class);
            if (list != null)
                return list;
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself when it matches, and null when nothing in
     * the tree does.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    public static void click(View root, int id) {
        // Throws NullPointerException if no view under the root has the id; the idle afterwards
        // runs whatever the click posted.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
