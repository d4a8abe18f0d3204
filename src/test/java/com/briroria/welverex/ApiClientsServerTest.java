/*
 * Runs the app's Retrofit client against the BackendServer from TestServer.get() in one sequence:
 * fetch the app config, ask for an SMS code, log in with the code the server last issued for that
 * phone, then check that a wrong code is refused.
 */
package com.briroria.welverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.briroria.welverex.entity.LoginUser;
import com.briroria.welverex.entity.config.AppConfig;

import network.ApiClients;
import network.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The app's own ApiClients, SignInterceptor and Retrofit interfaces against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsServerTest {
    private BackendServer server;

    @Before
    public void startServer() {
        // TestServer.get() returns the same server for the JVM, so its state carries across tests.
        server = TestServer.get();
    }

    @Test
    public void configThenPhoneLoginWithTheIssuedCodeThenAWrongCodeFails() {
        AppConfig config = ApiClients.getClockUserApi().getAppConfig().blockingGet();
        assertNotNull(config);

        ApiClients.getClockUserApi().fetchSmsAuthCode("13800000000").blockingAwait();
        // lastSmsCode reads the code the server issued, so the login succeeds without a real SMS.
        LoginUser request = phoneLogin("13800000000", server.lastSmsCode("13800000000"));
        LoginUser user = ApiClients.getClockUserApi().login(request).blockingGet();
        assertEquals("13800000000", user.getThirdIdPrimary());
        // The returned id must match a user the server now holds.
        assertTrue(server.hasUser(user.getId()));

        // A fresh code is requested so that the refusal below comes from the wrong code, not from
        // the absence of one.
        ApiClients.getClockUserApi().fetchSmsAuthCode("13800000000").blockingAwait();
        try {
            ApiClients.getClockUserApi().login(phoneLogin("13800000000", "000000x")).blockingGet();
            fail("a wrong code must not log in");
        } catch (RuntimeException e) {
            // The failure must reach the caller as a RuntimeException whose cause is ApiException,
            // and the assertion message prints that cause.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ApiException);
        }
    }

    private static LoginUser phoneLogin(String phone, String code) {
        LoginUser user = new LoginUser();
        user.setThirdType("phone");
        user.setThirdIdPrimary(phone);
        user.setAuthCode(code);
        return user;
    }
}
