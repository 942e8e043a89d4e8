package com.branemex.rfidreader.RFIT;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;

/**
 * Context that puts every database file in the "databases" folder under the app's data directory
 * and gives it a .db suffix.
 */
public class DatabaseContext extends ContextWrapper {
    Context context;

    private static final String DEBUG_CONTEXT = "DatabaseContext";

    public DatabaseContext(Context base) {
        super(base);
        this.context = base;
    }

    /**
     * For example, the name "rework" gives <dataDir>/databases/rework.db, while "rework.db" is
     * kept as is.
     */
    @Override
    public File getDatabasePath(String name)
    {
        // this include the basic folder for db globally
        String dir = context.getApplicationInfo().dataDir +"/databases/" + name;

        // make sure the db file name ends with .db
        String path = !dir.endsWith(".db") ? dir + ".db" : dir;

        // this is db file
        File result = new File(path);
        //db file is in folders
        if (!result.getParentFile().exists())
        {
            // SQLite cannot create a file in a folder that does not exist, so the folder is
            // created first.
            result.getParentFile().mkdirs();

        }

        //this is a log indicating  location  of db
        if (Log.isLoggable(DEBUG_CONTEXT,Log.WARN))
        {
            Log.w(DEBUG_CONTEXT,"getDatabasePath("+name+") = "+result.getAbsolutePath());

        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler)
    {
        // The error handler is dropped and the call is forwarded to the three-argument version.
        return openOrCreateDatabase(name,mode,factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory)
    {
        // mode and factory are ignored. The file path comes from getDatabasePath, so the folder
        // and suffix rule above applies here too.
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),null
        );
        // this for log
        if (Log.isLoggable(DEBUG_CONTEXT,Log.WARN))
            Log.w(DEBUG_CONTEXT,"openOrCreateDatabase("+ name+",,) = "+result.getPath());
        return result;
    }
}
