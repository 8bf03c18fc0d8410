/*
 * Creates date-stamped directories and files under a base path, then sets their Unix permissions
 * by running chmod. Each creator passes what it made to setAuthority. setAuthority gives
 * directories and the listed suffixes mode 775 and all other files 644, and it does nothing on
 * Windows.
 */
package com.branotro.biz.utils;

import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

public class FileUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);
    public static final ImmutableList<String> EXEC_FILE_SUFFIX_NAME_LIST = ImmutableList.of(".xlsx", ".xls", ".png",
            ".jpg", ".jpeg", ".tiff", ".webp", ".bmp", ".csv");
    public static final ImmutableList<String> XLS_SUFFIX_NAME_LIST = ImmutableList.of("xls", "xlsx", ".csv");

    /**
     * 生成文件时间路径
     *
     * @param path            文件路径
     * @param parentFileNames 父文件夹列表
     * @return 日期文件路径
     */
    public static String createFileDirectory(String path, Set<String> parentFileNames) {
        // A null or empty set returns path unchanged, and no date folder is created.
        if (CollectionUtils.isEmpty(parentFileNames)) {
            return path;
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        String timeFileDirPath = path + "/" + sd.format(new Date()) + "/";
        File dateFileDir = new File(timeFileDirPath);
        if (!dateFileDir.exists()) {
            dateFileDir.mkdirs();
            setAuthority(Collections.singletonList(dateFileDir));
        }
        // With path "/data" and {"a"}, this creates "/data/<yyyyMMdd>/a", but the method returns
        // the date folder "/data/<yyyyMMdd>/". An existing directory is skipped. An existing
        // regular file falls through: mkdirs leaves it in place and setAuthority chmods it again.
        for (String parentName : parentFileNames) {
            File timeFileDir = new File(timeFileDirPath + parentName);
            if (timeFileDir.exists()) {
                if (!timeFileDir.isFile()) {
                    continue;
                }
            }
            timeFileDir.mkdirs();
            setAuthority(Collections.singletonList(timeFileDir));
        }

        return timeFileDirPath;
    }

    public static String createDateDirectory(String path) {
        return createDateDirectory(path, "yyyyMMdd");
    }

    public static String createDateDirectory(String path, String dateFormat) {
        if (StringUtils.isEmpty(path)) {
            return path;
        }
        SimpleDateFormat sd = null;

        // A pattern is honoured only if it contains "/", so "yyyy/MM/dd" makes nested folders and
        // "yyyy-MM" falls back to "yyyyMMdd". A null dateFormat throws NullPointerException.
        if (dateFormat.contains("/")) {
            sd = new SimpleDateFormat(dateFormat);
        } else {
            sd = new SimpleDateFormat("yyyyMMdd");
        }
        String timeFileDirPath = path + "/" + sd.format(new Date()) + "/";
        timeFileDirPath = URLUtils.removeUrlSymbols(timeFileDirPath);
        File dateFileDir = new File(timeFileDirPath);
        if (!dateFileDir.exists()) {
            // mkdirs may create several levels, but only the last one is chmodded.
            dateFileDir.mkdirs();
            setAuthority(Collections.singletonList(dateFileDir));
        }

        return timeFileDirPath;
    }


    public static void setAuthority(List<File> fileList) {

        if (org.springframework.util.ObjectUtils.isEmpty(fileList)) {
            return;
        }

        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            return;
        }

        fileList.forEach(file -> {
            try {
                Runtime runtime = Runtime.getRuntime();
                // The suffix is taken from the last dot when that dot is past index 0 and is
                // lowercased, so "Photo.PNG" gives ".png" and mode 775. ".profile" and names with
                // no dot give "-1" and mode 644.
                String suffixName = file.getName().lastIndexOf(".") > 0
                        ? file.getName().substring(file.getName().lastIndexOf(".")).toLowerCase()
                        : "-1";
                String filePath = file.getAbsolutePath();
                // 路径作为单独参数传递,避免因空格被拆分
                if (file.isDirectory() || EXEC_FILE_SUFFIX_NAME_LIST.contains(suffixName)) {
                    // waitFor blocks until chmod exits, so the mode is set before this method
                    // returns.
                    runtime.exec(new String[]{"chmod", "775", filePath}).waitFor();
                    log.info("文件(文件夹):{} 赋权775", filePath);
                } else {
                    runtime.exec(new String[]{"chmod", "644", filePath}).waitFor();
                    log.info("文件(文件夹):{} 赋权644", filePath);
                }
            } catch (IOException | InterruptedException e) {
                log.error("文件(文件夹):{}赋权失败", file.getName(), e);
                // Throwing here stops forEach, so the remaining files in the list are not
                // chmodded.
                throw new RuntimeException(String.format("文件(文件夹):%s赋权失败", file.getName()));
            }
        });


    }

    /**
     * SneakyThrows lets an IOException from createNewFile escape unchecked, for example when the
     * parent folder does not exist. The file is chmodded whether it is new or already existed.
     */
    @SneakyThrows
    public static File createFile(String path) {

        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        FileUtils.setAuthority(Collections.singletonList(file));
        return file;
    }

}
