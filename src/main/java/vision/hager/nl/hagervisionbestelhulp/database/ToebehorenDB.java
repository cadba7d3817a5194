/*
 * Stores and queries rows of the toebehoren table declared in DataBase, each with a type id,
 * reference number, description, EAN code, adviesprijs, afbeelding and volgorde. Writes go through
 * ContentValues. The get methods read a cursor into a JSONArray with Util.cursorToJson, close the
 * cursor and let Gson map the JSON onto Toebehore objects. Lists are sorted by volgorde, then by
 * reference number, and getToebehorenByType narrows them to one type id.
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
import vision.hager.nl.hagervisionbestelhulp.models.Toebehore;

public class ToebehorenDB extends DataBase {

	public ToebehorenDB(Context context) {
		super(context);
	}

	/**
	 * An id of 0 leaves the column out, so SQLite picks the rowid; any other id is stored as
	 * given. The reference number arrives as a String, but its column is declared integer, so
	 * SQLite stores numeric text such as "123" as the integer 123 and keeps other text as text.
	 * Returns true whatever insert reports.
	 */
	public boolean insertToebehoren(Integer id,
										  Integer toebehoren_typen_id,
										  String hager_reference_number,
										  String description,
										  String ean_code,
										  String adviesprijs,
										  String afbeelding,
										  Integer volgorde){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		if(id != 0) {
			contentValues.put("id", id);
		}
		contentValues.put("toebehoren_typen_id", toebehoren_typen_id);
		contentValues.put("hager_reference_number", hager_reference_number);
		contentValues.put("description", description);
		contentValues.put("ean_code", ean_code);
		contentValues.put("adviesprijs", adviesprijs);
		contentValues.put("afbeelding", afbeelding);
		contentValues.put("volgorde", volgorde);

		db.insert("toebehoren", null, contentValues);
		return true;
	}

	/**
	 * The caller owns the returned Cursor and must close it.
	 */
	public Cursor fetchToebehoren(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery( "select * from toebehoren where id="+id+"", null );
	}

	public int numberOfRowsToebehoren(){
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, "toebehoren");
	}

	/**
	 * Here the reference number is an Integer, unlike the String taken by insertToebehoren; both
	 * end up in the same integer column. Every non-id column is overwritten, nulls included, and
	 * true is returned even when no row has that id.
	 */
	public boolean updateToebehoren(Integer id,
										  Integer toebehoren_typen_id,
										  Integer hager_reference_number,
										  String description,
										  String ean_code,
										  String adviesprijs,
										  String afbeelding,
										  Integer volgorde){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("toebehoren_typen_id", toebehoren_typen_id);
		contentValues.put("hager_reference_number", hager_reference_number);
		contentValues.put("description", description);
		contentValues.put("ean_code", ean_code);
		contentValues.put("adviesprijs", adviesprijs);
		contentValues.put("afbeelding", afbeelding);
		contentValues.put("volgorde", volgorde);

		db.update("toebehoren", contentValues, "id = ?", new String[] { Integer.toString(id) } );
		return true;
	}

	public Integer deleteToebehoren(Integer id){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("toebehoren",
				"id = ? ",
				new String[] { Integer.toString(id) });
	}

	/**
	 * Removes every row whose id is not 0 and returns the count. Rows added by insertToebehoren
	 * never have id 0.
	 */
	public Integer deleteAllToebehoren(){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("toebehoren",
				"id != ? ",
				new String[] { Integer.toString(0) });
	}

	public Toebehore[] getAllToebehoren(){
		SQLiteDatabase db = this.getReadableDatabase();
		// The reference-number column has integer affinity, so numeric values sort as numbers (9
		// before 10), and SQLite places integers before any text values.
		Cursor mCursor = db.rawQuery( "select * from toebehoren order by volgorde, hager_reference_number", null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		// Only the JSONArray is needed from here on, so the cursor is closed before Gson runs.
		mCursor.close();
		Toebehore[] resultSetToebehoren;

		Gson gson = new Gson();
		resultSetToebehoren = gson.fromJson(resultSet.toString(), Toebehore[].class);

		return resultSetToebehoren;
	}

	public Toebehore[] getToebehorenByType(int type){
		SQLiteDatabase db = this.getReadableDatabase();
		// type is written as a quoted literal such as '3'. SQLite applies the column's integer
		// affinity to the comparison, so '3' still matches rows that store 3.
		Cursor mCursor = db.rawQuery( "select * from toebehoren WHERE toebehoren_typen_id = '" + type + "'  order by volgorde, hager_reference_number", null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		mCursor.close();
		Toebehore[] resultSetToebehore;

		Gson gson = new Gson();
		resultSetToebehore = gson.fromJson(resultSet.toString(), Toebehore[].class );
		return resultSetToebehore;
	}

	public Toebehore getToebehore(Integer id){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from toebehoren where id = " + id, null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		mCursor.close();
		Toebehore[] resultSetToebehore;

		Gson gson = new Gson();
		resultSetToebehore = gson.fromJson(resultSet.toString(), Toebehore[].class);

		// No row, or a null element, gives an empty Toebehore with default field values.
		if(resultSetToebehore.length == 0 || resultSetToebehore[0] == null){
			return gson.fromJson("{}", Toebehore.class);
		}

		return resultSetToebehore[0];
	}

}
