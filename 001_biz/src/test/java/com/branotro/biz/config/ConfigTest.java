package com.branotro.biz.config;

import com.branotro.biz.utils.DesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class ConfigTest {

    @Test
    public void listedPropertiesAreDecryptedOthersPassThrough() {
        EncryptPropertyPlaceholderConfigurer configurer = new EncryptPropertyPlaceholderConfigurer();
        String url = "jdbc:sqlserver://localhost;databaseName=DW";
        assertEquals(url, configurer.convertProperty("db1.url", DesUtil.encrypt(url)));
        assertEquals(url, configurer.convertProperty("db1.URL", url));
    }

    @Test
    public void profilePropertiesAreReadAndChecked() {
        ProfilesActiveConfig config = new ProfilesActiveConfig();
        config.setProfileActiveStr("qa");
        assertThrows(RuntimeException.class, () -> ProfilesActiveConfig.get("ip"));
        config.setProfileActiveStr("DEV");
        assertEquals("/api/", ProfilesActiveConfig.get("api_servlet_path"));
        assertEquals("false", ProfilesActiveConfig.get("is_open_scheduled"));
        assertThrows(IllegalArgumentException.class, () -> ProfilesActiveConfig.get("no_such_key"));
    }
}
