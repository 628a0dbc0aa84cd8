package com.talvofen;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.MySqlPlatform;

import javax.sql.DataSource;

import org.springframework.boot.sql.init.dependency.DependsOnDatabaseInitialization;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Ebean's default server, on the service's data source once its schema has been applied.
 */
@Configuration
public class EbeanConfig {

    @Bean
    @DependsOnDatabaseInitialization
    public EbeanServer ebeanServer(DataSource dataSource) {
        ServerConfig config = new ServerConfig();
        config.setName("db");
        config.setDataSource(dataSource);
        config.setDatabasePlatform(new MySqlPlatform());
        config.addPackage("com.talvofen.domain");
        config.setDefaultServer(true);
        config.setRegister(true);
        return EbeanServerFactory.create(config);
    }
}
