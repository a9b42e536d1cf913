/*
 * Stores the cart and wishlist locally in a SQLite database named "cart". The cart and wishlist
 * tables share one layout: a row per product with count, title, image bytes, unit, offer price and
 * actual price. total_item_in_cart holds a running cart total in row ID 1, and
 * total_item_in_wishlist is only created and dropped here. Callers look a product up by PRODUCT_ID
 * with count_product_in_cart, then insert or update it. They set the total once with
 * insert_total_item_in_cart before later update_total_item_in_cart calls. The cart is read back as
 * model objects or as a JSON payload.
 */
package elnenix.com.Inventory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Item_adding_cart extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION=1;
    Context context;
    private static final String ID="ID";
    private static final String PRODUCT_ID= "PRODUCT_ID";
    private static final String DATABASE_NAME="cart";
    private static final String total_item_in_cart="total_item_in_cart";
    private static final String total_item_in_wishlist="total_item_in_wishlist";
    private static final String cart_table="item_in_cart";
    private static final String wishlist_table="item_in_wishlist";


    private static final String CREATE_CART_TABLE="create table "+cart_table+"( "+ID+ " INTEGER  PRIMARY KEY AUTOINCREMENT"+","+PRODUCT_ID+" INTEGER"+","+"ITEM_COUNT"+" INTEGER"+","+"TITLE"+" TEXT"+","+"IMG"+" BLOB"+","+"UNIT"+" TEXT"+","+"DISCOUNT"+" TEXT"+","+"PRICE"+" TEXT"+")";

    private static final String CREATE_WISHLIST_TABLE="create table "+wishlist_table+"( "+ID+ " INTEGER  PRIMARY KEY AUTOINCREMENT"+","+PRODUCT_ID+" INTEGER"+","+"ITEM_COUNT"+" INTEGER"+","+"TITLE"+" TEXT"+","+"IMG"+" BLOB"+","+"UNIT"+" TEXT"+","+"DISCOUNT"+" TEXT"+","+"PRICE"+" TEXT"+")";

    private static final String CREATE_WISHLIST_TOTAL_TABLE="create table "+total_item_in_wishlist+"( "+ID+ " INTEGER  PRIMARY KEY AUTOINCREMENT"+","+PRODUCT_ID+" INTEGER"+")";

    private static final String CREATE_CART_TOTAL_TABLE="create table "+total_item_in_cart+"( "+ID+ " INTEGER  PRIMARY KEY AUTOINCREMENT"+","+
            "TOTAL_COUNT_IN_CART"+" INTEGER"+")";



    public Item_adding_cart(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_CART_TABLE);
        db.execSQL(CREATE_WISHLIST_TABLE);
        db.execSQL(CREATE_CART_TOTAL_TABLE);
        db.execSQL(CREATE_WISHLIST_TOTAL_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS "+cart_table);
        db.execSQL("DROP TABLE IF EXISTS "+wishlist_table);
        db.execSQL("DROP TABLE IF EXISTS "+total_item_in_cart);
        db.execSQL("DROP TABLE IF EXISTS "+total_item_in_wishlist);
        onCreate(db);
    }

    /**
     * Always adds a new row. Nothing here stops a second row with the same product id, so callers
     * check count_product_in_cart() first.
     */
    public  void insert_Into_cart_DB(int product_id,String title,byte[] product_image,String unit,String offer_price,String actual_price,int item_count){
        SQLiteDatabase db1=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(PRODUCT_ID,product_id);
        cv.put("ITEM_COUNT",item_count);
        cv.put("TITLE",title);
        cv.put("IMG",product_image);
        cv.put("UNIT",unit);
        cv.put("DISCOUNT",offer_price);
        cv.put("PRICE",actual_price);
        db1.insert(cart_table,null,cv);
        db1.close();
    }

    /**
     * Matches on PRODUCT_ID rather than the ID key, so every row with that product is rewritten.
     * All columns are replaced, image included, not only the count.
     */
    public  void update_into_cart_DB(int product_id,String title,byte[] product_image,String unit,String offer_price,String actual_price,int item_count){
        SQLiteDatabase db1=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(PRODUCT_ID,product_id);
        cv.put("ITEM_COUNT",item_count);
        cv.put("TITLE",title);
        cv.put("IMG",product_image);
        cv.put("UNIT",unit);
        cv.put("DISCOUNT",offer_price);
        cv.put("PRICE",actual_price);

        db1.update(cart_table,cv,PRODUCT_ID+" = ?",new String[]{String.valueOf(product_id)});
    }

    public void insert_total_item_in_cart(int item_count){
        SQLiteDatabase db1=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("TOTAL_COUNT_IN_CART",item_count);
        db1.insert(total_item_in_cart,null,cv);
        db1.close();
    }

    /**
     * Changes only row ID 1; if insert_total_item_in_cart has not run yet, no such row exists and
     * the update affects nothing. In a new empty table the first insert receives ID 1.
     */
    public void update_total_item_in_cart(int item_count){
        SQLiteDatabase db2=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("TOTAL_COUNT_IN_CART",item_count);
        db2.update(total_item_in_cart,cv,ID+" = ?",new String[]{"1"});
    }

    /**
     * Reads columns by position, 0 to 7 in the order of CREATE_CART_TABLE, so adding or reordering
     * columns there shifts every field set here. An empty cart gives an empty list.
     */
    public List<Cart_datamodel> getDataFromDB_cart(){
        List<Cart_datamodel> modelList = new ArrayList<Cart_datamodel>();
        String sql = "select * from "+cart_table;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Cart_datamodel cartRow = new Cart_datamodel();
                cartRow.setId(cursor.getInt(0));
                cartRow.setProduct_id(cursor.getInt(1));
                cartRow.setProduct_count(cursor.getInt(2));
                cartRow.setTitle(cursor.getString(3));
                cartRow.setImg(cursor.getBlob(4));
                cartRow.setUnit(cursor.getString(5));
                cartRow.setDiscount(cursor.getString(6));
                cartRow.setPrice(cursor.getString(7));
                modelList.add(cartRow);
            } while (cursor.moveToNext());
        }
        return  modelList;
    }

/**
 * Builds the order payload {"product_detail": [...]}, with one object per cart row. "id" is the
 * product id, "qty" the count, "amount" the unit price and "tax_id" a fixed "1"; "sub_total" is
 * qty times price. For example, ITEM_COUNT 3 and PRICE "40" give sub_total 120. PRICE is a TEXT
 * column read with getInt, so amount and sub_total are whole numbers. An empty cart returns an
 * object with no product_detail key.
 */
public JSONObject getjsondataofcart(){
    JSONObject obj = new JSONObject();
    JSONArray jArray = new JSONArray();
    SQLiteDatabase db=this.getWritableDatabase();
    Cursor cursor = db.rawQuery("select * from "+cart_table,null);
    try {
        if (cursor.moveToFirst()) {
            do {
                JSONObject product = new JSONObject();
                int item_count = cursor.getInt(2);
                int unit_price = cursor.getInt(7);
                int sub_total = item_count * unit_price;
                product.put("id", cursor.getInt(1));
                product.put("qty", cursor.getInt(2));
                product.put("amount", cursor.getInt(7));
                product.put("tax_id", "1");
                product.put("sub_total", sub_total);
                jArray.put(product);

            }while (cursor.moveToNext());
            obj.put("product_detail",jArray);
        }
    }catch (JSONException je){
    }
 return  obj;
}
    /**
     * Returns the count of the last row matching the product, or 0 when the product is not in the
     * cart.
     */
    public int get_current_item_count(int product_id){
        int count=0;
        String ids=Integer.toString(product_id);
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT ITEM_COUNT FROM "+ cart_table + " WHERE PRODUCT_ID"+" = ? ",new String[]{ids});
        if(cursor.getCount()!=0){
            if(cursor.moveToFirst()){
                do{
                    count=cursor.getInt(cursor.getColumnIndex("ITEM_COUNT"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return  count;
    }

    public int getrowcount_cart(){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+cart_table;
        Cursor cursor= db.rawQuery(selectQuery,null);
        int cnt = cursor.getCount();
        cursor.close();
        return  cnt;
    }
    public int getrowcount_wishlist(){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT * FROM "+wishlist_table;
        Cursor cursor= db.rawQuery(selectQuery,null);
        int cnt = cursor.getCount();
        cursor.close();
        return  cnt;
    }
/**
 * Returns how many cart rows carry this product id: 0 means absent, 1 means present once.
 */
public int count_product_in_cart(int id){
    SQLiteDatabase db=this.getReadableDatabase();
    String selectQuery="SELECT TITLE from "+cart_table+" WHERE PRODUCT_ID = "+id;
    Cursor cursor= db.rawQuery(selectQuery,null);
    int cnt = cursor.getCount();
    cursor.close();
    return  cnt;
}
    /**
     * Like insert_Into_cart_DB, adds a row unconditionally; check_is_in_wishlist gives the number
     * of existing rows for a product.
     */
    public  void insertIntowishlistDB(int product_id,String title,byte[] product_image,String unit,String offer_price,String actual_price,int item_count){
        SQLiteDatabase dbw=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put(PRODUCT_ID,product_id);
        cv.put("ITEM_COUNT",item_count);
        cv.put("TITLE",title);
        cv.put("IMG",product_image);
        cv.put("UNIT",unit);
        cv.put("DISCOUNT",offer_price);
        cv.put("PRICE",actual_price);
        dbw.insert(wishlist_table,null,cv);
        dbw.close();
    }
    public int check_is_in_wishlist(int id){
        SQLiteDatabase db=this.getReadableDatabase();
        String selectQuery="SELECT TITLE from "+wishlist_table+" WHERE PRODUCT_ID = "+id;
        Cursor cursor= db.rawQuery(selectQuery,null);
        int cnt = cursor.getCount();
        cursor.close();
        return  cnt;
    }

    /**
     * Reads the running total from the row with the given ID; InventryMain passes 1, the row the
     * update method writes. Returns 0 when that row does not exist.
     */
    public int total_product_count(int id){
        int count=0;
        String ids=Integer.toString(id);
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=db.rawQuery("SELECT  TOTAL_COUNT_IN_CART FROM "+ total_item_in_cart + " WHERE ID"+" = ? ",new String[]{ids});
        if(cursor.getCount()!=0){
            if(cursor.moveToFirst()){
                do{
                    count=cursor.getInt(cursor.getColumnIndex("TOTAL_COUNT_IN_CART"));
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        return  count;
    }


    /**
     * Deletes by TITLE, so every cart row with that title goes, whatever its product id, and the
     * cart total is left unchanged.
     */
    public void deleteRow_cart(String title) {
        SQLiteDatabase db=this.getReadableDatabase();
        db.delete(cart_table, "TITLE" + " = ?", new String[]{title});
        db.close();
    }
    public void deleteRow_wishlist(String title) {
        SQLiteDatabase db=this.getReadableDatabase();
        db.delete(wishlist_table, "TITLE" + " = ?", new String[]{title});
        db.close();
    }

    /**
     * Clears the named table through the caller's database handle and then closes that handle.
     */
    public  void DeleteDatabase(SQLiteDatabase db,String tablename){
        db.execSQL("DELETE FROM "+tablename);
        db.close();
    }

    /**
     * Empties the cart table only; the total in total_item_in_cart keeps its value until
     * update_total_item_in_cart is called.
     */
    public void Delete_Cart_Table(){
        SQLiteDatabase db = this.getReadableDatabase();
        db.delete(cart_table,null,null);
        db.close();
    }

}
