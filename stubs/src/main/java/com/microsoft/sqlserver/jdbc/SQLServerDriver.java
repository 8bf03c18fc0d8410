/*
 * Stand-in for Microsoft's SQL Server JDBC driver: no SQL Server runs on this machine. It accepts
 * jdbc:sqlserver://...;databaseName=NAME and hands on to an in-memory H2 database NAME in its
 * MSSQLServer mode, running NAME.sql from the classpath once, when that database is first opened.
 * It answers three SQL Server forms that H2 lacks: a string column alias (as 'name'), USE [NAME] of
 * its own database (SQL Server's default schema dbo), and INFORMATION_SCHEMA.COLUMNS's DATA_TYPE
 * datetime where H2 says TIMESTAMP. Each H2 database is one SQL Server database: a table in another
 * database can't be reached from it.
 */
package com.microsoft.sqlserver.jdbc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class SQLServerDriver implements Driver {

    private static final String PREFIX = "jdbc:sqlserver:";
    private static final String H2_SETTINGS = ";MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";
    private static final Pattern DATABASE_NAME = Pattern.compile("(?i);databaseName=([^;]+)");
    private static final Pattern STRING_ALIAS = Pattern.compile("(?i)\\bas\\s+'([^']*)'");
    private static final Pattern USE = Pattern.compile("(?is)\\s*use\\s+\\[((?:[^\\]]|\\]\\])*)\\]\\s*;?\\s*");
    private static final Pattern DATA_TYPE = Pattern.compile("(?i)\\bDATA_TYPE\\b");
    private static final Pattern COLUMNS = Pattern.compile("(?i)\\bINFORMATION_SCHEMA\\s*\\.\\s*COLUMNS\\b");
    private static final List<String> SQL_METHODS = Arrays.asList("prepareStatement", "prepareCall", "nativeSQL",
            "execute", "executeQuery", "executeUpdate", "executeLargeUpdate", "addBatch");
    private static final Set<String> OPENED = new HashSet<>();

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Matcher matcher = DATABASE_NAME.matcher(url);
        if (!matcher.find()) {
            throw new SQLException("databaseName missing in " + url);
        }
        String database = matcher.group(1);
        Connection connection = new org.h2.Driver().connect("jdbc:h2:mem:" + database + H2_SETTINGS, info);
        synchronized (OPENED) {
            if (OPENED.add(database)) {
                runScript(connection, database);
            }
        }
        return (Connection) wrap(connection, Connection.class, database);
    }

    private static void runScript(Connection connection, String database) throws SQLException {
        InputStream script = SQLServerDriver.class.getClassLoader().getResourceAsStream(database + ".sql");
        if (script != null) {
            try (Reader reader = new InputStreamReader(script, StandardCharsets.UTF_8)) {
                RunScript.execute(connection, reader);
            } catch (IOException e) {
                throw new SQLException(e);
            }
        }
    }

    /**
     * Rewrites the SQL of every call that takes it; statements made by createStatement are wrapped too.
     */
    private static Object wrap(Object target, Class<?> type, String database) {
        return Proxy.newProxyInstance(SQLServerDriver.class.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            if (args != null && args.length > 0 && args[0] instanceof String && SQL_METHODS.contains(method.getName())) {
                args[0] = translate((String) args[0], database);
            }
            try {
                Object result = method.invoke(target, args);
                return "createStatement".equals(method.getName()) ? wrap(result, Statement.class, database) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }

    static String translate(String sql, String database) throws SQLException {
        Matcher use = USE.matcher(sql);
        if (use.matches()) {
            String name = use.group(1).replace("]]", "]");
            if (!name.equalsIgnoreCase(database)) {
                throw new SQLException("Database '" + name + "' can't be reached from '" + database + "' on this stand-in", "08004");
            }
            return "SET SCHEMA dbo";
        }
        if (COLUMNS.matcher(sql).find()) {
            sql = DATA_TYPE.matcher(sql).replaceAll("CASE WHEN DATA_TYPE = 'TIMESTAMP' THEN 'datetime' ELSE DATA_TYPE END");
        }
        return STRING_ALIAS.matcher(sql).replaceAll("AS \"$1\"");
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 12;
    }

    @Override
    public int getMinorVersion() {
        return 8;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
