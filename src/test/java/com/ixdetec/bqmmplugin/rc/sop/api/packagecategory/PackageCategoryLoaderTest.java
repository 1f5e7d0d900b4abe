/*
 * Runs PackageCategoryLoader against in-process servers to see how its callback reports success
 * and each kind of failure. load starts the given server, points ApiRequest's base URL at it
 * through a system property, and polls until either callback field is set. tearDown stops the
 * server that load stored, so each test has to go through load. answering builds a server that
 * returns one fixed status and body for any path.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.packagecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.rongcloud.im.net.ObserverImpTest;

import com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos.PackageCategory;
import com.ixdetec.bqmmplugin.rc.sop.api.request.ApiRequest;
import com.ixdetec.bqmmplugin.rc.sop.api.request.Callback;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import standin.EmoticonServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PackageCategoryLoaderTest {
    /**
     * Stored by load so that tearDown can stop it.
     */
    private StandInServer server;
    /**
     * Each of these stays null until its callback fires, and the tests check that the other one
     * stays null.
     */
    private List<PackageCategory> categories;
    private String failure;

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(StandInServer server) throws InterruptedException {
        this.server = server.start();
        System.setProperty(ApiRequest.BASE_URL_SETTING, server.baseUrl());
        new PackageCategoryLoader().loadCategories(new Callback<PackageCategory>() {
            @Override
            public void onSuccess(List<PackageCategory> result) {
                categories = result;
            }

            @Override
            public void onFailure(String message) {
                failure = message;
            }
        });
        // Polling ends on whichever callback comes first, and the test then checks which one it
        // was.
        ObserverImpTest.waitFor(() -> categories != null || failure != null);
    }

    /** A server that answers every path with this status and body. */
    private static StandInServer answering(int status, String body) throws IOException {
        return new StandInServer(0) {
            @Override
            protected void handle(HttpExchange exchange, String path, byte[] request) throws IOException {
                send(exchange, status, "application/json", body.getBytes());
            }
        };
    }

    @Test
    public void deliversTheCategoriesWithTheirPackages() throws Exception {
        // EmoticonServer serves two categories; the first is named 热门 and has pkg-dog as its
        // second package.
        load(new EmoticonServer(0));
        assertNull(failure);
        assertEquals(2, categories.size());
        assertEquals("热门", categories.get(0).getName());
        assertEquals("pkg-dog", categories.get(0).getPackages().get(1).getGuid());
        assertEquals("收到", categories.get(1).getPackages().get(0).getName());
    }

    @Test
    public void anErrorStatusIsAFailure() throws Exception {
        // A 500 counts as a failure even though the body carries code 0 and an empty list.
        load(answering(500, "{\"code\":0,\"data\":[]}"));
        assertNull(categories);
        assertNotNull(failure);
    }

    @Test
    public void anErrorCodeIsAFailureWithItsMessage() throws Exception {
        // A 200 with a non-zero code fails, and the body's message becomes the failure text.
        load(answering(200, "{\"code\":7,\"message\":\"quota\",\"data\":[]}"));
        assertNull(categories);
        assertEquals("quota", failure);
    }

    @Test
    public void aMalformedBodyIsAFailure() throws Exception {
        // A body that is not JSON is reported as a failure, not as categories.
        load(answering(200, "<html>"));
        assertNull(categories);
        assertNotNull(failure);
    }
}
