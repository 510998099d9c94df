/*
 * Stand-in for the game's plugin API (not the game's code): an open SQLite connection.
 */
package net.risingworld.api.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database {
	private final Connection connection;

	public Database(Connection connection) {
		this.connection = connection;
	}

	/** Closing the ResultSet closes its statement too. */
	public ResultSet executeQuery(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}

	public void executeUpdate(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new IllegalStateException("Cannot close the database", e);
		}
	}
}
