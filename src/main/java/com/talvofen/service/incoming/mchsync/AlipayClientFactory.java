/*
 * Builds and caches Alipay API clients keyed by ptCenterId. The gateway address, message format,
 * charset and Alipay public key are read from ConfigManager once per factory. The app id and
 * signing key come from the TransType row whose id is the ptCenterId. getAliClient returns the
 * cached client, or builds one on first use.
 */
package com.talvofen.service.incoming.mchsync;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.avaje.ebean.Ebean;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.talvofen.core.config.ConfigManager;
import com.talvofen.domain.payment.TransType;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlipayClientFactory {

    private Logger logger = LoggerFactory.getLogger(AlipayClientFactory.class);

    // 单例对象
    public static AlipayClientFactory instance = new AlipayClientFactory();
    
    private final String PUBLIC_KEY = ConfigManager.getStr("alipay.interface.rsa.publickey");
    private final String INTERFACE_ADDR = ConfigManager.getStr("alipay.merchan.sync.address");
    private final String MESSAGE_PATTERN = ConfigManager.getStr("alipay.interface.message.pattern");
    private final String MESSAGE_CHARSET = ConfigManager.getStr("alipay.interface.message.charset");
    
    private LoadingCache<String, AlipayClient> cache ;

    public AlipayClientFactory() {
        // At most 500 clients are kept, and a client left unused for five minutes is dropped and
        // rebuilt from the database on its next request.
        this.cache = CacheBuilder.newBuilder().maximumSize(500).expireAfterAccess(5, TimeUnit.MINUTES)
                .build(new CacheLoader<String, AlipayClient>() {

                    @Override
                    public AlipayClient load(String ptCenterId) throws Exception {
                        // A missing row throws, so nothing is cached for that id and the next
                        // request queries again.
                        TransType config = Ebean.find(TransType.class, ptCenterId);
                        if (config == null) {
                            logger.info(String.format("未查询到 ptCenterId: %s 对应的支付宝配置", ptCenterId));
                            throw new Exception(String.format("未查询到 ptCenterId: %s 对应的支付宝配置", ptCenterId));
                        }
                        
                        return new DefaultAlipayClient(INTERFACE_ADDR, config.getAppid(), config.getSignkey(),
                                MESSAGE_PATTERN, MESSAGE_CHARSET, PUBLIC_KEY);
                    }
                });
    }

    /**
     * 根据ptCenterId获取AlipayClient
     */
    public AlipayClient getAliClient(String ptCenterId) throws Exception {
        // LoadingCache.get wraps a checked exception from load, such as the missing-configuration
        // one, in an ExecutionException.
        return cache.get(ptCenterId);
    }
}
