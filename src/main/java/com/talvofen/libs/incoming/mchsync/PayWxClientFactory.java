/*
 * Hands out one cached WxSslClient per app-id and merchant-id pair, building it from the setting's
 * certificate and password the first time the pair is requested. A shared instance is available
 * through getInstance. defaultWxSslClient goes through the same lookup as with().
 */
package com.talvofen.libs.incoming.mchsync;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Hands out WxSslClient instances from a Guava cache of at most 500 entries, each dropped after 5
 * minutes without access and closed when dropped.
 */
public class PayWxClientFactory {

    /**
     * Created eagerly when the class loads, but the constructor is public, so any other instance
     * gets its own separate cache.
     */
    private static PayWxClientFactory instance = new PayWxClientFactory();
    private Cache<String, WxSslClient> cache;

    public PayWxClientFactory(){
        cache = CacheBuilder.newBuilder()
                .maximumSize(500)
                .expireAfterAccess(5, TimeUnit.MINUTES)
                .<String, WxSslClient>removalListener(removed -> removed.getValue().close())
                .build();
    }

    public static PayWxClientFactory getInstance(){
        return instance;
    }
    public WxSslClient defaultWxSslClient(){
        return with(PaySetting.defaultSetting());
    }

    public WxSslClient with(PaySetting paySetting){
        try {
            // Guava runs the Callable only when the key is absent, and concurrent callers for the
            // same key wait on that single load.
            return cache.get(key(paySetting), new Callable<WxSslClient>() {
                @Override
                public WxSslClient call() throws Exception {
                    return new WxSslClient(paySetting.getCert(), paySetting.getCertPassword());
                }
            });
        } catch (ExecutionException e) {
            // ExecutionException wraps whatever the loader threw, such as a failing WxSslClient
            // constructor; only the cause is rethrown, unchecked.
            throw new RuntimeException(e.getCause());
        }
    }


    private String key(PaySetting paySetting){
        // The certificate is not part of the key, so a later setting with the same pair reuses the
        // first client until its entry is dropped.
        return paySetting.getAppId()+":"+paySetting.getMchId();
    }

}
