/*
 * Stand-in for the Testcontainers JDBC driver, for machines with no Docker engine; real use takes
 * org.testcontainers:postgresql instead. It serves jdbc:tc: URLs: each connection gets a fresh
 * empty database on the PostgreSQL server whose JDBC URL the TC_STUB_POSTGRES_URL environment
 * variable or system property holds, and the database is dropped when the connection is closed,
 * as a container would be stopped.
 */
package name.selvaza.maven.stubs.testcontainers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.UUID;

import lombok.SneakyThrows;
import lombok.val;

import org.postgresql.Driver;

public class ContainerDatabaseDriver extends Driver {

    private static final String SERVER_URL_SETTING = "TC_STUB_POSTGRES_URL";

    static {
        registerStub();
    }

    @SneakyThrows
    private static void registerStub() {
        DriverManager.registerDriver(new ContainerDatabaseDriver());
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        val server = System.getProperty(SERVER_URL_SETTING, System.getenv(SERVER_URL_SETTING));
        val database = "tc_" + UUID.randomUUID().toString().replace("-", "");
        execute(server, "CREATE DATABASE " + database);
        // The server's URL with the new database in place of its own.
        val connection = super.connect(server.replaceFirst("/[^/?]*(\\?|$)", "/" + database + "$1"), info);
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class},
            (proxy, method, args) -> {
                try {
                    return method.invoke(connection, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } finally {
                    if (method.getName().equals("close")) {
                        execute(server, "DROP DATABASE IF EXISTS " + database);
                    }
                }
            });
    }

    private void execute(String server, String sql) throws SQLException {
        try (val connection = super.connect(server, new Properties()); val statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return url.startsWith("jdbc:tc:");
    }

}
