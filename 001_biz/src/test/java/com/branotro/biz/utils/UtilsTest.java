package com.branotro.biz.utils;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void createDateDirectoryMakesTodaysFolderWithSingleSlashes() throws Exception {
        String base = Files.createTempDirectory("tda").toString();
        String path = FileUtils.createDateDirectory(base + "//export/");
        assertEquals(base + "/export/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/", path);
        assertTrue(new File(path).isDirectory());
    }

    @Test
    public void desRoundTripAndBlankMd5() {
        String cipher = CypherUtils.encrypt("sa-password", "some key");
        assertEquals("sa-password", CypherUtils.decrypt(cipher, "some key"));
        assertNull(CypherUtils.md5Crypt("  "));
    }
}
