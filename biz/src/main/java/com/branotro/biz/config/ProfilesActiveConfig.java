/*
 * Serves configuration values from two classpath files, url.properties and conf.properties, in a
 * folder chosen by the active profile. Spring injects the profile string through the static
 * setter. The first getProperties call maps that string to ProfilesActiveEnum, loads both files,
 * and caches them for an hour. get wraps getProperties and rejects a null key or a blank result.
 * Calls are synchronized on the class, so a reload and lookups do not interleave.
 */
package com.branotro.biz.config;

import com.branotro.biz.utils.Assert;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @title: ProfilesActiveConfig
 */
@Component
public class ProfilesActiveConfig {
    private static final Logger log = LoggerFactory.getLogger(ProfilesActiveConfig.class);

    /**
     * 配置文件
     */
    private static Properties urlProperties = null;
    /**
     * 环境
     */
    private static String profileActiveStr;


    /**
     * Null means nothing has been loaded yet, which forces the first load.
     */
    private static Long lastSyncTime = null;
    public static synchronized String getProperties(String key){
        try {
            // Reload when never loaded or at least 3,600,000 ms old; e.g. loaded at T, a call at
            // T+59 minutes uses the cache and one at T+60 minutes reloads.
            if(lastSyncTime==null || System.currentTimeMillis()-lastSyncTime >=1000*60*60){
                // A fresh Properties replaces the old one before loading; if loading then fails,
                // lastSyncTime stays unchanged, so the next call retries.
                urlProperties = new Properties();
                ProfilesActiveEnum profilesActive = getProfilesActive();
                try (InputStream url = ProfilesActiveConfig.class.getClassLoader().getResourceAsStream(String.format("config/profiles-active/%s/url.properties",profilesActive.code));
                     InputStream conf = ProfilesActiveConfig.class.getClassLoader().getResourceAsStream(String.format("config/profiles-active/%s/conf.properties",profilesActive.code))) {
                    // conf.properties is loaded second, so a key present in both files takes its
                    // conf value; a missing file gives a null stream and load fails, which the
                    // catch below turns into a RuntimeException.
                    urlProperties.load(url);
                    urlProperties.load(conf);
                }
                lastSyncTime = System.currentTimeMillis();
            }
            // Returns null for a key absent from both files.
            return urlProperties.getProperty(key);
        } catch (Exception e) {
            log.error("全局参数加载getProperties失败:",e);
            throw new RuntimeException("全局参数加载getProperties失败");
        }

    }
    private static ProfilesActiveEnum getProfilesActive(){
        ProfilesActiveEnum profilesActive = ProfilesActiveEnum.get(profileActiveStr);
        log.warn("\n----------------------------------------------------------------\r\n" +
                "\r\n" +
                "\r\n" +
                "\r\n" +
                "\r\n" +
                "\r\n" +
                "-----------------------------当前环境:{}-------------------------------------\r\n" +
                "\r\n" +
                "\r\n" +
                "\r\n" +
                "\r\n" +
                "------------------------------------------------------------------------",profilesActive.code);
        return profilesActive;
    }

    /**
     * Setter injection writes the static field, so the profile is only known once Spring has
     * created this bean; before that getProfilesActive fails on the null string.
     */
    @Value("${profiles.active}")
    public void setProfileActiveStr(String profileActiveStr) {
        ProfilesActiveConfig.profileActiveStr = profileActiveStr;
    }

    enum ProfilesActiveEnum{
        DEV("dev"),
        TEST("test"),
        UAT("uat"),
        PRD("prd"),
        PRD_SLAVE("prd_slave"),
        PRE("pre")
        ;
        private final String code;

        ProfilesActiveEnum(String code) {
            this.code = code;
        }
        public static ProfilesActiveEnum get(String code){
            // Matching is case-insensitive on the input, so "UAT" finds UAT; an unknown code
            // throws a RuntimeException naming it.
            code = code.toLowerCase();
            ProfilesActiveEnum[] profilesActives = ProfilesActiveEnum.values();
            for(ProfilesActiveEnum value : profilesActives){
               if(value.code.equals(code)){
                   return value;
               }
            }
            throw new RuntimeException("没有找到{"+code+"}当前环境");
        }
    }


    /**
     * Unlike getProperties, this fails through Assert when the key is null or the value is missing
     * or blank, instead of returning null.
     */
    public static String get(String key) {
        Assert.assertNotNull(key,"缺少查询条件,[url.properties]不检测");
        String result = getProperties(key);
        Assert.assertTrue(StringUtils.isNotBlank(result), String.format("前端全局路径[%s]为空,请检查[url.properties]",key));
        return result;
    }
}
