package com.adventnet.simulator.database;

/**
 * Makes the database objects of one session. They all share the same DBAdapter and so the same
 * connection, which getLastInsertId relies on.
 */
public class DBInitializer
{
	private DBAdapter dbAdapter = null;
	private Create create = null;
	private Insert insert = null;
	private Update update = null;
	private Delete delete = null;
	private Select select = null;
	private General general = null;

	private DBInitializer()
	{
		dbAdapter = new DBAdapter();
		create = new Create(dbAdapter);
		insert = new Insert(dbAdapter);
		update = new Update(dbAdapter);
		delete = new Delete(dbAdapter);
		select = new Select(dbAdapter);
		general = new General(dbAdapter);
	}

	public static DBInitializer createDBInitialiser()
	{
		return new DBInitializer();
	}

	public DBAdapter getDBAdapter()
	{
		return dbAdapter;
	}

	public Create getCreate()
	{
		return create;
	}

	public Insert getInsert()
	{
		return insert;
	}

	public Update getUpdate()
	{
		return update;
	}

	public Delete getDelete()
	{
		return delete;
	}

	public Select getSelect()
	{
		return select;
	}

	public General getGeneral()
	{
		return general;
	}
}
