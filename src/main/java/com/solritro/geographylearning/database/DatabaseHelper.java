package com.solritro.geographylearning.database;

import android.content.Context;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gestiona el acceso a la base de datos, copiando la versión que contiene en la carpeta assets
 * cuando no existe o su versión no coincide con la esperada.
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/** Nombre base datos. */
	private static String databaseName = "GeographyLearning.db";
	/** Versión esperada (si la instalada tiene otra versión, se borra y se copia de nuevo). */
	private final int version = 23;
	/** Contexto. */
	private final Context context;
	/** Única instancia. */
	private static DatabaseHelper instance = null;
	/** Base de datos de trabajo.	 */
	private SQLiteDatabase database;


	/**
	 * Devuelve la única instancia. Si es la primera vez, crea la única instancia con el contexto suministrado.
	 * @param context	Contexto
	 * @return Instancia única.
	 */
	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}


	/**
	 * Crea la instancia. Durante su construcción prepara la base de datos.
	 * @param context	Contexto.
	 */
	private DatabaseHelper(Context context) {

		super(context, databaseName, null, 1);
		this.context = context;

		try {
			prepareDatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Si encuentra la base de datos en el directorio adecuado, la abre en modo lectura.
	 * Si no existe la crea y copia los datos desde assets.
	 * @throws IOException	Si ocurre algún error.
	 */
	public void prepareDatabase() throws IOException {

   		// An existing file is opened read-only first so its stored version can be read and
   		// compared with the expected one.
   		if (databaseExists()) {
   			openDatabase();
   			int dbVersion = getDBVersion();

   			// A version of 0, returned when the table is missing or unreadable, never matches 23,
   			// so such a file is always replaced.
   			if (dbVersion != version) {
   				// Both the working handle and the helper's own handle are closed before the file
   				// is deleted, so neither keeps pointing at the removed file.
   				this.close();
   				context.deleteDatabase(databaseName);
   				// This creates an empty database file and its folder so the asset copy has a
   				// target path to overwrite.
   				getReadableDatabase();

   				// The copy overwrites the file byte by byte, and the result is then reopened
   				// read-only as the working database.
   				copyFromAssets();
   				openDatabase();
   			}
   		} else {
			getReadableDatabase();
			try {
				copyFromAssets();
				openDatabase();
			} catch (IOException ioe) {
				// A failed first copy leaves no usable database, so it is raised as an Error
				// instead of being passed on as an IOException.
				throw new Error("Error copying database");
			}
   		}
	}


	/** 	
	 * Abre la base de datos en modo lectura.
	 */
	public void openDatabase() {		
    	// Every query in this class goes through this read-only handle. Writes through it are not
    	// possible.
    	database = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).toString(), null, SQLiteDatabase.OPEN_READONLY);	
	}


	/**
	 * Ejecuta una sentencia SQL. 
	 * @param sql	Sentencia.
	 * @return Cursor.
	 */
	public SQLiteCursor rawQuery(String sql) {
		return (SQLiteCursor) database.rawQuery(sql, null);		
	}


	@Override
	public synchronized void close() {

	    if (database != null) {
		    database.close();
	    }
	    super.close();
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


	/**
	 * Si encuentra la base de datos en el directorio apto, devuelve 'true', 'false' en otro caso.
	 * @return True si esa base de datos está disponible.
	 */
	private boolean databaseExists() {

		SQLiteDatabase checkDB = null;
    	boolean exists = true;

        try {
        	// Opening throws SQLiteException when the file is absent or unreadable, and the method
        	// then reports false.
        	checkDB = SQLiteDatabase.openDatabase(context.getDatabasePath(databaseName).toString(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }

    	if (checkDB != null) {
    		checkDB.close();
    	}
    	if (checkDB == null) {
    		exists = false;
    	}
		return exists;
	}


	/**
	 * Copia la base de datos. Lee la base desde la carpeta "assets" y la almacena en la base de datos vacia 
	 * de la aplicación. 
	 */
	private void copyFromAssets() throws IOException {

		InputStream databaseInput = context.getAssets().open(databaseName);
		OutputStream databaseOutput = new FileOutputStream(context.getDatabasePath(databaseName));

		byte[] buffer = new byte[1024];
		int length;
		// This copies in 1 KB chunks until read() returns -1 at the end of the asset.
		while ((length = databaseInput.read(buffer)) > 0) {
			databaseOutput.write(buffer, 0, length);
		}

		databaseOutput.flush();
		databaseOutput.close();
		databaseInput.close();
	}


	/**
	 * Si está disponible, extrae la versión de la base de datos. Si no lo está o se produce algún error devuelve '0'.
	 * @return	Versión de la base de datos
	 */
	private int getDBVersion() {
		
		// This stays 0 when the query fails, so an old schema without a version table counts as
		// outdated.
		int versionNumber = 0;
		try {
			SQLiteCursor cursor = rawQuery("SELECT version_number FROM version");
			if (cursor != null) {
				cursor.moveToFirst();
				versionNumber = cursor.getInt(cursor.getColumnIndex("version_number"));
				cursor.close();
			}
		} catch (SQLiteException sqle) {
		}

		return versionNumber;
	}
}
