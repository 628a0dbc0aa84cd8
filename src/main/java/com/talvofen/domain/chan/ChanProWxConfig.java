/*
 * Stores a provider's WeChat payment settings as a flat Ebean entity with one generated key and
 * three free-text fields. No field links a row to ChanInfo through a mapped relation, so tying a
 * row to its provider is left to queries made elsewhere.
 */
package com.talvofen.domain.chan;

import com.avaje.ebean.Model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * WeChat official-account payment settings of a provider.
 */
@Entity
public class ChanProWxConfig extends Model {

    /**
     * Assigned by the database identity column on insert; null before that.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String subAppid;

    private String jsapiPath;

    private String subscribeAppid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }

    public String getJsapiPath() {
        return jsapiPath;
    }

    public void setJsapiPath(String jsapiPath) {
        this.jsapiPath = jsapiPath;
    }

    public String getSubscribeAppid() {
        return subscribeAppid;
    }

    public void setSubscribeAppid(String subscribeAppid) {
        this.subscribeAppid = subscribeAppid;
    }
}
