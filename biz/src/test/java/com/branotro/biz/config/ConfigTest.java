/*
 * Tests EncryptPropertyPlaceholderConfigurer and ProfilesActiveConfig. The first test checks that
 * an encrypted value under a listed name comes back decrypted, while the same name in different
 * case passes its value through. The second test checks profile lookups, errors for an unknown
 * profile and an unknown key, and that readers keep getting the right value while reloads are
 * forced again and again.
 */
package com.branotro.biz.config;

import com.branotro.biz.utils.DesUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class ConfigTest {

    @Test
    public void listedPropertiesAreDecryptedOthersPassThrough() {
        EncryptPropertyPlaceholderConfigurer configurer = new EncryptPropertyPlaceholderConfigurer();
        String url = "jdbc:sqlserver://localhost;databaseName=DW";
        // The encrypted input must come back as the plain URL, so "db1.url" is one of the names
        // that get decrypted.
        assertEquals(url, configurer.convertProperty("db1.url", DesUtil.encrypt(url)));
        // "db1.URL" with a plain value is returned unchanged, which shows that name matching is
        // case-sensitive.
        assertEquals(url, configurer.convertProperty("db1.URL", url));
    }

    @Test
    public void profilePropertiesAreReadAndChecked() throws Exception {
        ProfilesActiveConfig config = new ProfilesActiveConfig();
        config.setProfileActiveStr("qa");
        // Under profile "qa", even a lookup of a key fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> ProfilesActiveConfig.get("ip"));
        config.setProfileActiveStr("DEV");
        assertEquals("/api/", ProfilesActiveConfig.get("api_servlet_path"));
        assertEquals("false", ProfilesActiveConfig.get("is_open_scheduled"));
        // An unknown key under a valid profile gives IllegalArgumentException, a narrower type
        // than the profile error above.
        assertThrows(IllegalArgumentException.class, () -> ProfilesActiveConfig.get("no_such_key"));

        // the hourly reload, while other requests read
        Field lastSyncTime = ProfilesActiveConfig.class.getDeclaredField("lastSyncTime");
        // lastSyncTime is a private static field, so reflection and setAccessible are needed to
        // move it back.
        lastSyncTime.setAccessible(true);
        // Readers loop until this flag clears, so they run across all 100 forced reload rounds.
        AtomicBoolean reloading = new AtomicBoolean(true);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<?>> readers = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            readers.add(pool.submit(() -> {
                while (reloading.get()) {
                    // A failed assertion ends that reader's task; its Future stores the error, and
                    // get rethrows it below.
                    assertEquals("/api/", ProfilesActiveConfig.get("api_servlet_path"));
                }
            }));
        }
        for (int round = 0; round < 100; round++) {
            Thread.sleep(1);
            // set(null, …) writes the static field; 1000 * 60 * 60 = 3,600,000 ms puts the last
            // sync exactly one hour back, so the next get sees the data as due for reload.
            lastSyncTime.set(null, System.currentTimeMillis() - 1000 * 60 * 60);
        }
        reloading.set(false);
        for (Future<?> reader : readers) {
            // Waits for each reader and rethrows any failure it recorded as an ExecutionException,
            // which fails the test.
            reader.get();
        }
        pool.shutdown();
    }
}
