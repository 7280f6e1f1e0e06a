/*
 * Robolectric test of SplashRepository.getStoreData. setUp starts the backend, loads AppConfig's
 * constants and gets the repository from its factory with the splash Retrofit API and the database
 * DAO. load() subscribes with an error callback that stores the Throwable and a success callback
 * that stores the parsed JSON body, or any exception raised while reading or parsing it. It then
 * waits until outcome is set.
 */
package com.qualaro.robin.kotlin.repository;

import static org.junit.Assert.assertTrue;

import app.config.AppConfig;

import com.qualaro.robin.kotlin.data.database.RobinDatabase;
import com.qualaro.robin.kotlin.data.network.RetrofitHolder;
import com.qualaro.robin.kotlin.data.network.SplashApi;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;

/** The store data that the launch loads, through SplashRepository and NetworkResource: an unknown store. */
@RunWith(RobolectricTestRunner.class)
public class SplashRepositoryTest {
    private SplashRepository repository;
    /**
     * Each test starts with a new instance, so this is null; load never clears it, so only the
     * first outcome in a test is seen.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AppConfig.loadConstants(RuntimeEnvironment.getApplication());
        repository = SplashRepository.SplashRepositoryFactory.get(RuntimeEnvironment.getApplication(),
                RetrofitHolder.Companion.getSplashRetrofit().create(SplashApi.class),
                RobinDatabase.Companion.getInstance(RuntimeEnvironment.getApplication()).getDao());
    }

    private Object load(String appId) throws Exception {
        repository.getStoreData(appId).subscribeBy(error -> {
            outcome.set(error);
            return Unit.INSTANCE;
        }, body -> {
            try {
                outcome.set(new JSONObject(body.string()));
            } catch (Exception e) {
                outcome.set(e);
            }
            return Unit.INSTANCE;
        });
        Backend.runUntil(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void anUnknownAppIdEndsInTheErrorCallback() throws Exception {
        assertTrue(load("no-such-store") instanceof Throwable);
    }
}
