/*
 * Base for the service tests. Each test runs under Robolectric with a new SchoolServer started
 * before it and stopped after it. school.url is set to that server so RequestManager rewrites
 * request URLs to reach it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.impl;

import android.content.Context;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.SchoolServer;

/** Runs under Robolectric with the stand-in server of stubs/ started, and school.url pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolServerCase {

    /**
     * These fields are set before any subclass field, so subclasses can build services from
     * context and user.
     */
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * User 1 with token "token", the same token the tests pass to remote calls.
     */
    protected final User user = new User(1, "token");
    protected SchoolServer server;

    @Before
    public void startServer() throws IOException {
        server = new SchoolServer();
        // RequestManager reads this property on each request, so the queue it shares across tests
        // still reaches each test's new server.
        System.setProperty("school.url", server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
