/*
 * Gives static access to configuration values read through ProfilesActiveConfig, plus one value
 * that Spring injects. get checks both the key and the looked-up result with Assert. The named
 * getters return ProfilesActiveConfig.get directly, without those checks.
 */
package com.branotro.biz.utils;

import com.branotro.biz.config.ProfilesActiveConfig;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class HandProperties {

    private static final Logger log = LoggerFactory.getLogger(HandProperties.class);
    /**
     * Static, but filled by the instance setter below when Spring creates this component. Until
     * then, getProcedureDownloadPublic returns null.
     */
    private static String procedureDownloadPublic;

    public static String get(String key) {
        Assert.assertNotNull(key, "缺少查询条件,[url.properties]不检测");
        String result = ProfilesActiveConfig.getProperties(key);
        Assert.assertTrue(StringUtils.isNotBlank(result), String.format("前端全局路径[%s]为空,请检查[url.properties]", key));
        return result;
    }

    public static String getAllServletPath(){
        return ProfilesActiveConfig.get("api_servlet_path");
    }

    public static String getPageAllPath(){
        return ProfilesActiveConfig.get("page_all_path");
    }

    public static String getRouteImagePath(){
        return ProfilesActiveConfig.get("export_image");
    }

    public static String getRouteFilePath(){
        return ProfilesActiveConfig.get("export_file_path");
    }

    public static String getRoutePath(){
        return ProfilesActiveConfig.get("route");
    }

    public static String getIp(){
        return ProfilesActiveConfig.get("ip");
    }

    public static String getProcedureDownloadPublic() {
        return HandProperties.procedureDownloadPublic;
    }


    public static boolean isOpenScheduled() {
        // The value is trimmed and compared case-insensitively with "true", so " TRUE " enables
        // scheduling and any other text disables it. A null value would throw at trim.
        return Boolean.TRUE.toString().equalsIgnoreCase(ProfilesActiveConfig.get("is_open_scheduled").trim());
    }

    /**
     * Spring injects the procedure.download.public property through this setter into the shared
     * static field.
     */
    @Value("${procedure.download.public}")
    public void setProcedureDownloadPublic(String procedureDownloadPublic) {
        HandProperties.procedureDownloadPublic = procedureDownloadPublic;
    }


}
