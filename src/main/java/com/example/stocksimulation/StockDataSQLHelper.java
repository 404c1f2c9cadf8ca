/*
 * SQLiteOpenHelper for the holdings database. It creates the single holdings table when the
 * database file is first made.
 */
package com.example.stocksimulation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StockDataSQLHelper extends SQLiteOpenHelper {
    public final String tableName="StockDataDatabase";
    private Context mContext;

    public StockDataSQLHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext=context;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE "+tableName+"("
                +"id text PRIMARY KEY,"
                +"holdnum integer,"
                +"cost integer"
                +")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
