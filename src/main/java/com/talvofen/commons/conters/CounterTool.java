package com.talvofen.commons.conters;

import com.avaje.ebean.Ebean;
import com.avaje.ebean.Transaction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A named counter kept in the table sys_counter, so that numbers drawn from it stay unique across
 * restarts and concurrent callers.
 */
public class CounterTool {
    private final String name;
    private final long init;

    private CounterTool(String name, long init) {
        this.name = name;
        this.init = init;
    }

    /**
     * A counter that starts at init when it does not exist yet.
     */
    public static CounterTool create(String name, long init) {
        return new CounterTool(name, init);
    }

    /**
     * Adds step to the counter and returns its new value, in a transaction of its own.
     */
    public int incr(int step) {
        Transaction transaction = Ebean.getServer(null).createTransaction();
        try {
            Connection connection = transaction.getConnection();
            try (PreparedStatement update = connection.prepareStatement("INSERT INTO sys_counter (name, counter_value) VALUES (?, LAST_INSERT_ID(?)) "
                    + "ON DUPLICATE KEY UPDATE counter_value = LAST_INSERT_ID(counter_value + ?)")) {
                update.setString(1, name);
                update.setLong(2, init + step);
                update.setLong(3, step);
                update.executeUpdate();
            }
            int value;
            try (PreparedStatement select = connection.prepareStatement("SELECT LAST_INSERT_ID()");
                 ResultSet rs = select.executeQuery()) {
                rs.next();
                value = rs.getInt(1);
            }
            transaction.commit();
            return value;
        } catch (SQLException e) {
            throw new IllegalStateException("计数器更新失败:" + name, e);
        } finally {
            transaction.end();
        }
    }
}
