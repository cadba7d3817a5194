/*
 * Reads and writes rows of the bestellijst table declared in DataBase, one row per listed item
 * with its type, item id, count, title, article number, price and image. Writes build
 * ContentValues and go through insert, update and delete. The get methods read a cursor into a
 * JSONArray with Util.cursorToJson and let Gson map that JSON onto Bestellijst objects. The fetch
 * methods instead return the raw Cursor to the caller.
 */
package vision.hager.nl.hagervisionbestelhulp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.json.JSONArray;

import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.models.Bestellijst;

public class BestellijstDB extends DataBase {

	public BestellijstDB(Context context) {
		super(context);
	}

	/**
	 * An id of 0 leaves the id column out, so SQLite assigns the next rowid to this integer
	 * primary key; any other id is stored as given. SQLiteDatabase.insert reports a failure, such
	 * as a duplicate id, by returning -1 rather than throwing, and this method returns true in
	 * every case. A null id throws NullPointerException when it is unboxed for the comparison.
	 */
	public boolean insertBestellijst(	Integer id,
										String type,
										Integer item_id,
										Integer item_count,
										String item_title,
										String item_articlenumber,
										String item_price,
										String item_image){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		if(id != 0) {
			contentValues.put("id", id);
		}
		contentValues.put("type", type);
		contentValues.put("item_id", item_id);
		contentValues.put("item_count", item_count);
		contentValues.put("item_title", item_title);
		contentValues.put("item_articlenumber", item_articlenumber);
		contentValues.put("item_price", item_price);
		contentValues.put("item_image", item_image);
		db.insert("bestellijst", null, contentValues);
		return true;
	}

	/**
	 * The caller receives an open Cursor and must close it. It holds at most one row because id is
	 * the primary key.
	 */
	public Cursor fetchBestellijst(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select * from bestellijst where id="+id, null);
	}

	/**
	 * String.valueOf turns a null article number into the text "null", which is then matched
	 * literally.
	 */
	public Cursor fetchBestellijstByArticleNumber(String article_number){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select * from bestellijst where item_articlenumber=?", new String[] { String.valueOf(article_number) });
	}

	/**
	 * Counts all rows; the long from queryNumEntries is narrowed to int.
	 */
	public int numberOfRowsBestellijst(){
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, "bestellijst");
	}

	/**
	 * Overwrites every column except id in the row with the given id, writing null arguments as
	 * SQL NULL. When no row has that id, nothing changes and true is still returned.
	 */
	public boolean updateBestellijst(Integer id,
									 String type,
									 Integer item_id,
									 Integer item_count,
									 String item_title,
									 String item_articlenumber,
									 String item_price,
									 String item_image){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("type", type);
		contentValues.put("item_id", item_id);
		contentValues.put("item_count", item_count);
		contentValues.put("item_title", item_title);
		contentValues.put("item_articlenumber", item_articlenumber);
		contentValues.put("item_price", item_price);
		contentValues.put("item_image", item_image);
		db.update("bestellijst", contentValues, "id = ?", new String[] { Integer.toString(id) } );
		return true;
	}

	/**
	 * Changes only item_count and leaves the row's other columns as they are.
	 */
	public boolean updateItemCount(Integer id,
								   Integer count){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("item_count", count);
		db.update("bestellijst", contentValues, "id = ?", new String[] { Integer.toString(id) } );
		return true;
	}

	/**
	 * Returns how many rows were removed: 1 when the id exists, else 0.
	 */
	public Integer deleteBestellijst(Integer id){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("bestellijst",
				"id = ? ",
				new String[] { Integer.toString(id) });
	}

	/**
	 * Removes every row whose id differs from 0 and returns the count. insertBestellijst never
	 * stores id 0, because it leaves a 0 id out and SQLite then assigns a rowid of at least 1.
	 */
	public Integer deleteAllBestellijst(){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("bestellijst",
				"id != ? ",
				new String[] { Integer.toString(0) });
	}

	/**
	 * Rows come back sorted by item_title. With no rows, the result is an empty array, not null.
	 */
	public Bestellijst[] getAllBestellijst(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from bestellijst order by item_title", null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Bestellijst[] resultSetBestellijst;

		Gson gson = new Gson();
		resultSetBestellijst = gson.fromJson(resultSet.toString(), Bestellijst[].class);

		return resultSetBestellijst;
	}

	public Bestellijst getBestellijst(Integer id){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from bestellijst where id = " + id, null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Bestellijst[] resultSetBestellijst;

		Gson gson = new Gson();
		resultSetBestellijst = gson.fromJson(resultSet.toString(), Bestellijst[].class);

		// No row, or a null element, gives an empty Bestellijst, so callers get an object with
		// default field values.
		if(resultSetBestellijst.length == 0 || resultSetBestellijst[0] == null){
			return gson.fromJson("{}", Bestellijst.class);
		}

		return resultSetBestellijst[0];
	}

	/**
	 * Unlike getBestellijst, an unmatched article number gives null here rather than an empty
	 * object, and the "[]" check skips Gson for that case. With several matches, only the first
	 * row SQLite returns is used.
	 */
	public Bestellijst getBestellijstByArticleNumber(String article_number){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from bestellijst where item_articlenumber = ?", new String[] { String.valueOf(article_number) } );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Bestellijst[] resultSetBestellijst;

		Gson gson = new Gson();
		String resultSetString = resultSet.toString();

		if(resultSetString.equals("[]")){
			return null;
		} else {
			resultSetBestellijst = gson.fromJson(resultSetString, Bestellijst[].class);
		}

		if(resultSetBestellijst[0] == null){
			return null;
		}

		return resultSetBestellijst[0];
	}

}
