package com.talvofen.commons.baseinfo;

import com.avaje.ebean.Ebean;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.systems.SystemGlobalConfig;
import com.talvofen.supports.lib.Json;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Platform-wide lookups: the cloud organ number and the global config rows.
 */
public class BaseOperation {

    /**
     * The bank code of the platform itself, from the setting cloud.organ.no.
     */
    public static String getCloudOrganNo() {
        return ConfigManager.getStr("cloud.organ.no");
    }

    /**
     * The config row of this key for the organisation (0 is the platform), or null.
     */
    public static SystemGlobalConfig findSysGlobalcfg(String keyCode, int orgId) {
        return Ebean.find(SystemGlobalConfig.class).where().eq("keyCode", keyCode).eq("orgId", orgId)
                .setMaxRows(1).findUnique();
    }

    /**
     * The name of the entry with this id in a config whose value is a JSON list of {"id", "name"};
     * "" when there is none.
     */
    public static String getCfg(String keyCode, Object id) {
        SystemGlobalConfig cfg = findSysGlobalcfg(keyCode, 0);
        if (cfg == null || StringUtils.isBlank(cfg.getValue())) {
            return "";
        }
        List<Map<String, Object>> list = Json.fromJson(Json.parse(cfg.getValue()), List.class);
        for (Map<String, Object> map : list) {
            if (map.get("name") != null && String.valueOf(id).equals(String.valueOf(map.get("id")))) {
                return String.valueOf(map.get("name"));
            }
        }
        return "";
    }
}
