package com.talvofen.action;

import com.talvofen.core.config.ConfigManager;
import com.talvofen.core.mvc.Result;
import com.talvofen.core.mvc.SimpleResult;
import com.talvofen.supports.lib.Json;

import java.io.File;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stores uploaded files under the folder named by the setting assets.dir; a file's key is its path
 * below that folder, bucket first.
 */
@Component
public class AssetsAction {
    private Logger logger = LoggerFactory.getLogger(AssetsAction.class);

    public Callable<Result> upload(MultipartFile file, String bucket) {
        return () -> {
            String ext = StringUtils.substringAfterLast(StringUtils.defaultString(file.getOriginalFilename()), ".");
            String key = bucket + "/" + UUID.randomUUID().toString().replace("-", "") + (StringUtils.isBlank(ext) ? "" : "." + ext);
            File target = new File(ConfigManager.getStr("assets.dir"), key);
            target.getParentFile().mkdirs();
            file.transferTo(target.getAbsoluteFile());
            logger.info("文件已保存:{}", target.getAbsolutePath());
            return new Result(new SimpleResult(200, "成功", Json.toJson(Collections.singletonMap("key", key))));
        };
    }
}
