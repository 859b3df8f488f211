/*
 * Starts a BackendServer before the tests and stops it after them; in between, the backend.url
 * system property holds its URL, and it is cleared at the end. Tests may point the property
 * elsewhere and restore it from url().
 */
package free.call.international.phone.wifi.calling;

import backend.BackendServer;

import java.io.IOException;

import org.junit.rules.ExternalResource;

/** Runs the backend stand-in for a test class (a @ClassRule), with backend.url pointing the app at it. */
public class BackendRule extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws IOException {
        server = new BackendServer().start(0);
        System.setProperty("backend.url", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("backend.url");
    }

    public String url() {
        return server.url();
    }
}
