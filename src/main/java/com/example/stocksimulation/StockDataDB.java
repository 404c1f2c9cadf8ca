/*
 * Storage for saved holdings in the SQLite table that StockDataSQLHelper creates, keyed by stock
 * ID. Every method opens the database and closes it before returning, so no connection is kept
 * between calls.
 */
package com.example.stocksimulation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class StockDataDB {
    private final StockDataSQLHelper stockDataSQLHelper;
    Context mcontext;
    public StockDataDB(Context context){
        this.mcontext=context;
        // "StockDataDB" is the database file; the table name comes from the helper's tableName.
        // Version 1 goes with the empty onUpgrade.
        stockDataSQLHelper=new StockDataSQLHelper(context,"StockDataDB",null,1);
    }

    /**
     * id is the table's primary key, so inserting an ID that already exists adds no row.
     * SQLiteDatabase.insert reports this by returning -1, which is ignored here. Use update for an
     * existing holding.
     */
    public void insert(StockData stockData){
        SQLiteDatabase db=stockDataSQLHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("id",stockData.ID);
        values.put("holdnum",stockData.HoldNum);
        values.put("cost",stockData.Cost);
        db.insert(stockDataSQLHelper.tableName,null,values);
        db.close();
    }

    /**
     * Reads every row in table order. An empty table gives an empty list, never null.
     */
    public List<StockData> queryAll(){
        SQLiteDatabase db=stockDataSQLHelper.getWritableDatabase();
        Cursor cursor=db.query(stockDataSQLHelper.tableName,null,null,null,null,null,null,null);
        List<StockData> Stocklist=new ArrayList<>();
        if (cursor.getCount()>0){
            cursor.moveToFirst();
            for (int ii=0;ii<cursor.getCount();ii++){
                String ID=cursor.getString(cursor.getColumnIndexOrThrow("id"));
                int HoldNum=cursor.getInt(cursor.getColumnIndexOrThrow("holdnum"));
                int Cost=cursor.getInt(cursor.getColumnIndexOrThrow("cost"));
                StockData stockData=new StockData(ID, HoldNum, Cost);
                Stocklist.add(stockData);
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return Stocklist;
    }

    //若空返回null
    public StockData queryID(String stockid){
        SQLiteDatabase db=stockDataSQLHelper.getWritableDatabase();
        Cursor cursor=db.query(stockDataSQLHelper.tableName,null,"id=?",
                new String[]{stockid},null,null,null);
        cursor.moveToFirst();
        if (cursor.getCount()==0){
            cursor.close();
            db.close();
            return null;
        }
        String ID=cursor.getString(cursor.getColumnIndexOrThrow("id"));
        int HoldNum=cursor.getInt(cursor.getColumnIndexOrThrow("holdnum"));
        int Cost=cursor.getInt(cursor.getColumnIndexOrThrow("cost"));
        StockData stockData=new StockData(ID, HoldNum, Cost);
        cursor.close();
        db.close();
        return stockData;
    }

    /**
     * Overwrites holdnum and cost for the matching ID. If no row matches, nothing changes and
     * nothing is created.
     */
    public void update(String stockid,int holdnum,int cost){
        SQLiteDatabase db=stockDataSQLHelper.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("holdnum",holdnum);
        values.put("cost",cost);
        db.update(stockDataSQLHelper.tableName,values,"id=?",new String[]{stockid});
        db.close();
    }

    public void delete(String stockid){
        SQLiteDatabase db=stockDataSQLHelper.getWritableDatabase();
        // The ID is passed as a bound argument rather than concatenated into the SQL.
        db.execSQL("delete from "+stockDataSQLHelper.tableName+" where id = ?",new Object[]{stockid});
        db.close();
    }
}
