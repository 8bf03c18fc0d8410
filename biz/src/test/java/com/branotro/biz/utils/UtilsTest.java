/*
 * Tests FileUtils.createDateDirectory and CypherUtils. The directory test expects today's yyyyMMdd
 * folder under a temp base, with doubled slashes collapsed, a trailing slash and no write
 * permission for others. The cipher test checks a round trip and blank input to md5Crypt. It then
 * runs thousands of round trips plus md5 on four threads at once.
 */
package com.branotro.biz.utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void createDateDirectoryMakesTodaysFolderWithSingleSlashes() throws Exception {
        String base = Files.createTempDirectory("tda").toString();
        // Both the "//" and the trailing "/" in the input are meant to disappear or stay single in
        // the returned path.
        String path = FileUtils.createDateDirectory(base + "//export/");
        // Expected form: base + "/export/" + today's date in yyyyMMdd + "/"; the date is read
        // again here, so it must match the one the method used.
        assertEquals(base + "/export/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/", path);
        assertTrue(new File(path).isDirectory());
        // Uses POSIX attributes; on a file system without them, getPosixFilePermissions throws
        // UnsupportedOperationException.
        assertFalse(Files.getPosixFilePermissions(Paths.get(path)).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void desRoundTripAndBlankMd5() throws Exception {
        String cipher = CypherUtils.encrypt("sa-password", "some key");
        assertEquals("sa-password", CypherUtils.decrypt(cipher, "some key"));
        // Input of spaces only makes md5Crypt return null.
        assertNull(CypherUtils.md5Crypt("  "));

        // Four threads share the same key and the static helpers across 4000 tasks, so results
        // must not mix between calls.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<String>> results = new ArrayList<>();
        for (int i = 0; i < 4000; i++) {
            String data = "password-" + i;
            // Each task returns the decrypted text followed by its MD5, so one comparison checks
            // both.
            Callable<String> roundTrip = () -> CypherUtils.decrypt(CypherUtils.encrypt(data, "some key"), "some key") + CypherUtils.md5(data);
            results.add(pool.submit(roundTrip));
        }
        for (int i = 0; i < results.size(); i++) {
            // Futures are read in submit order, so result i is compared with input i.
            assertEquals("password-" + i + CypherUtils.md5("password-" + i), results.get(i).get());
        }
        pool.shutdown();
    }
}
