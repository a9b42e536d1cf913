/*
 * Keeps integer counters in a SQLite database named "item", in a single item_counts table. Each
 * row holds TOTAL_ITEM, CURUNT_ITEM and FIRST_TIME under an auto-increment ID. Rows are added with
 * insertIntoDB and rewritten by ID with update, and the three getters each read one column of one
 * row back as a decimal string. A schema version bump runs onUpgrade, which drops and recreates
 * the table and so loses every stored row.
 */
package elnenix.com.Inventory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ItemCount_database extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION=1;
    Context context;
    private static final String ID="ID";
    private static final String DATABASE_NAME="item";
    private static final String Table_Name="item_counts";
    private static final String CREATE_TABLE="create table "+Table_Name+"( "+ID+ " INTEGER  PRIMARY KEY AUTOINCREMENT"+","+"TOTAL_ITEM"+" INTEGER"+","+"CURUNT_ITEM"+" INTEGER"+","+"FIRST_TIME"+" INTEGER"+")";
    public ItemCount_database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS "+Table_Name);
        onCreate(db);
    }

    public  void insertIntoDB(int totalcount,int currentcount,int firsttime){
        SQLiteDatabase db1=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("TOTAL_ITEM",totalcount);
        cv.put("CURUNT_ITEM",currentcount);
        cv.put("FIRST_TIME",firsttime);
        db1.insert(Table_Name,null,cv);
        db1.close();
    }

    /**
     * Takes the values as strings; INTEGER column affinity makes SQLite store numeric text such as
     * "5" as the integer 5. Only the row whose ID matches is changed, and an unknown ID changes
     * nothing.
     */
    public void update(String id,String totalcount,String currentcount,String firsttime){
        SQLiteDatabase db2=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("TOTAL_ITEM",totalcount);
        cv.put("CURUNT_ITEM",currentcount);
        cv.put("FIRST_TIME",firsttime);
        db2.update(Table_Name,cv,ID+" = ?",new String[]{String.valueOf(id)});
    }

    /**
     * ID is the primary key, so at most one row matches and the loop just reads it. With no
     * matching row the result is "0", which cannot be told apart from a stored zero.
     */
    public String totalcount(int id){
        int count=0;
        String ids=Integer.toString(id);
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT TOTAL_ITEM FROM "+Table_Name+ " WHERE ID"+" = ? ",new String[]{ids});
        if(cursor.getCount()!=0){
            if(cursor.moveToFirst()){
                do{
                    count=cursor.getInt(cursor.getColumnIndex("TOTAL_ITEM"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return Integer.toString(count);
    }
    /**
     * Same lookup as totalcount but on FIRST_TIME, returning "0" when the ID is absent.
     */
    public  String firsttime(int id){
        int count=0;
        String ids=Integer.toString(id);
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT FIRST_TIME FROM "+Table_Name+ " WHERE ID"+" = ? ",new String[]{ids});
        if(cursor.getCount()!=0){
            if(cursor.moveToFirst()){
                do{
                    count=cursor.getInt(cursor.getColumnIndex("FIRST_TIME"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return Integer.toString(count);
    }

    /**
     * Same lookup on CURUNT_ITEM, with the same "0" result for a missing row.
     */
    public String currentcount(int id){
        int count=0;
        String ids=Integer.toString(id);
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT CURUNT_ITEM FROM "+Table_Name+ " WHERE ID"+" = ? ",new String[]{ids});
        if(cursor.getCount()!=0){
            if(cursor.moveToFirst()){
                do{
                    count=cursor.getInt(cursor.getColumnIndex("CURUNT_ITEM"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return Integer.toString(count);
    }

    /**
     * Counts rows by running a full SELECT and reading the cursor size.
     */
    public int getrowcount(){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+ Table_Name;
        Cursor cursor= db.rawQuery(selectQuery,null);
        int cnt = cursor.getCount();
        cursor.close();
        return  cnt;
    }
    /**
     * Removes every row of the named table but keeps the table itself; the name is concatenated
     * into the SQL as given.
     */
    public  void DeleteDatabase(String tablename){
        SQLiteDatabase db = this.getReadableDatabase();
        db.execSQL("DELETE FROM "+tablename);
        db.close();
    }
}
