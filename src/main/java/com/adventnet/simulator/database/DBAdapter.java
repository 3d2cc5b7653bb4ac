package com.adventnet.simulator.database;

import com.adventnet.simulator.logging.LogMgr;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * Holds the one JDBC connection to the MySQL/MariaDB server that the Create, Insert, Update,
 * Delete, Select and General objects share, and runs their statements with the values as
 * parameters. Rows come back as a Vector of row Vectors.
 */
public class DBAdapter
{
	/** When true every statement is written to the log. */
	public static boolean printVar = true;

	private Connection connection = null;
	private Process serverProcess = null;
	private LogMgr logMgr = LogMgr.getInstance();

	/**
	 * Answers whether a database server listens on host:port. When none does and host is this
	 * machine, mysqld is started from binPath and waited for (up to 30 seconds).
	 */
	public boolean checkIfDBStarted(String host, int port, String binPath)
	{
		if(isListening(host, port))
		{
			return true;
		}
		if(!(host.equals("localhost") || host.equals("127.0.0.1")) || binPath == null)//No I18N
		{
			return false;
		}
		File server = new File(binPath, "mysqld");//No I18N
		if(!server.exists())
		{
			server = new File(binPath, "mariadbd");//No I18N
		}
		if(!server.exists())
		{
			logMgr.logSevereErr("No database server found in " + binPath, "DATABASE");//No I18N
			return false;
		}
		try
		{
			ProcessBuilder pb = new ProcessBuilder(server.getPath(), "--port=" + port, "--bind-address=127.0.0.1");//No I18N
			pb.redirectErrorStream(true);
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			serverProcess = pb.start();
		}
		catch(Exception e)
		{
			logMgr.logSevereErr("Unable to start " + server + ": " + e, "DATABASE");//No I18N
			return false;
		}
		for(int i = 0; i < 60; i++)
		{
			if(isListening(host, port))
			{
				return true;
			}
			if(!serverProcess.isAlive())
			{
				break;
			}
			try
			{
				Thread.sleep(500);
			}
			catch(InterruptedException ie)
			{
				break;
			}
		}
		return isListening(host, port);
	}

	private boolean isListening(String host, int port)
	{
		try(Socket socket = new Socket())
		{
			socket.connect(new InetSocketAddress(host, port), 2000);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Opens the connection with these settings; false when the server refuses it.
	 */
	public boolean getConnection(String user, String password, String host, String port)
	{
		try
		{
			Connection con = DriverManager.getConnection(getURL(host, port), user, password == null ? "" : password);
			if(connection != null)
			{
				connection.close();
			}
			connection = con;
			return true;
		}
		catch(SQLException e)
		{
			logMgr.logSevereErr("Unable to connect to the database: " + e.getMessage(), "DATABASE");//No I18N
			return false;
		}
	}

	private String getURL(String host, String port)
	{
		return "jdbc:mysql://" + host + ":" + port + "/?useSSL=false&allowPublicKeyRetrieval=true&connectTimeout=5000";//No I18N
	}

	/**
	 * Tells why a connection fails: 1 the server cannot be started, 2 it refuses the user or
	 * password, 3 any other connection failure, 0 when the settings work.
	 */
	public int checkValues(String user, String password, String host, int port, String home)
	{
		if(!checkIfDBStarted(host, port, home))
		{
			return 1;
		}
		try(Connection con = DriverManager.getConnection(getURL(host, "" + port), user, password == null ? "" : password))
		{
			return 0;
		}
		catch(SQLException e)
		{
			// SQL state 28000: the server refused the user or password
			if("28000".equals(e.getSQLState()))
			{
				return 2;
			}
			return 3;
		}
	}

	/**
	 * Closes the connection and stops the server process this adapter started. A server that was
	 * already running when the adapter found it is left alone.
	 */
	public void shutdownServer()
	{
		closeConnection();
		if(serverProcess != null)
		{
			serverProcess.destroy();
			serverProcess = null;
		}
	}

	public void closeConnection()
	{
		try
		{
			if(connection != null)
			{
				connection.close();
			}
		}
		catch(SQLException e)
		{
		}
		connection = null;
	}

	public Connection getConnection()
	{
		return connection;
	}

	/** `db`.`table`, each name quoted as an identifier. */
	static String name(String db, String table)
	{
		return quote(db) + "." + quote(table);
	}

	static String quote(String identifier)
	{
		return "`" + identifier.replace("`", "``") + "`";
	}

	private PreparedStatement prepare(String sql, Object[] params) throws SQLException
	{
		if(printVar)
		{
			logMgr.logInfoOut(sql, "DATABASE");//No I18N
		}
		PreparedStatement ps = connection.prepareStatement(sql);
		for(int i = 0; params != null && i < params.length; i++)
		{
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/**
	 * Runs an INSERT, UPDATE, DELETE or DDL statement. Returns the count of rows changed, or -1
	 * when it fails (the failure is logged).
	 */
	int execute(String sql, Object... params)
	{
		try(PreparedStatement ps = prepare(sql, params))
		{
			return ps.executeUpdate();
		}
		catch(Exception e)
		{
			logMgr.logSevereErr("SQL failed: " + sql + " : " + e.getMessage(), "DATABASE");//No I18N
			return -1;
		}
	}

	/**
	 * Runs a query. Each row is a Vector of the column values; SMALLINT columns come back as
	 * Short and BIGINT as Long. Returns null when the query fails.
	 */
	Vector query(String sql, Object... params)
	{
		try(PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery())
		{
			Vector rows = new Vector();
			ResultSetMetaData md = rs.getMetaData();
			int cols = md.getColumnCount();
			while(rs.next())
			{
				Vector row = new Vector(cols);
				for(int i = 1; i <= cols; i++)
				{
					Object value = rs.getObject(i);
					if(value != null)
					{
						int type = md.getColumnType(i);
						if(type == Types.SMALLINT)
						{
							value = Short.valueOf(rs.getShort(i));
						}
						else if(type == Types.INTEGER || type == Types.TINYINT)
						{
							value = Integer.valueOf(rs.getInt(i));
						}
						else if(type == Types.BIGINT)
						{
							value = Long.valueOf(rs.getLong(i));
						}
						else if(value instanceof byte[])
						{
							value = new String((byte[])value);
						}
					}
					row.addElement(value);
				}
				rows.addElement(row);
			}
			return rows;
		}
		catch(Exception e)
		{
			logMgr.logSevereErr("SQL failed: " + sql + " : " + e.getMessage(), "DATABASE");//No I18N
			return null;
		}
	}

	/** First column of the first row as an int, or def when there is none. */
	int queryInt(int def, String sql, Object... params)
	{
		Vector rows = query(sql, params);
		if(rows == null || rows.size() == 0 || ((Vector)rows.elementAt(0)).elementAt(0) == null)
		{
			return def;
		}
		return Integer.parseInt(((Vector)rows.elementAt(0)).elementAt(0).toString());
	}

	/** Runs statements collected by the batch methods, in order. */
	void runBatch(Vector batch)
	{
		for(int i = 0; i < batch.size(); i++)
		{
			Object obj = batch.elementAt(i);
			if(obj instanceof Query)
			{
				Query q = (Query)obj;
				execute(q.sql, q.params);
			}
			else if(obj != null)
			{
				execute(obj.toString());
			}
		}
	}

	/** Whether the statement runs without error (used for existence checks). */
	boolean runs(String sql)
	{
		try(Statement st = connection.createStatement())
		{
			st.execute(sql);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/** One statement of a batch: the SQL text and its parameter values. */
	static class Query
	{
		String sql;
		Object[] params;

		Query(String sql, Object... params)
		{
			this.sql = sql;
			this.params = params;
		}

		public String toString()
		{
			return sql;
		}
	}
}
