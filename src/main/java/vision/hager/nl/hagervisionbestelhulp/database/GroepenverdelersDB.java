/*
 * Stores and queries rows of the groepenverdelers table declared in DataBase. Each row holds a
 * reference number, enclosure description, EAN code, type and phase ids, several ext_ and opt_
 * part counts, adviesprijs, afbeelding, als_typen_id and volgorde. Insert and update map their
 * long parameter lists one-to-one onto columns through ContentValues. The list, search, filter and
 * single-row reads pass a cursor through Util.cursorToJson, let Gson map the JSON onto
 * Groepenverdeler objects and then close the cursor. The list, search and filter reads all sort by
 * volgorde first. fetchGroepenverdelers instead returns its Cursor still open.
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
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

public class GroepenverdelersDB extends DataBase {

	public GroepenverdelersDB(Context context) {
		super(context);
	}

	/**
	 * Parameters follow the column order of the CREATE TABLE statement in DataBase, so adding a
	 * column means changing this method, updateGroepenverdelers and the schema together. An id of
	 * 0 lets SQLite pick the rowid; any other id is kept as given. A duplicate id makes insert
	 * return -1 without throwing, and this method still returns true. A null id throws
	 * NullPointerException when unboxed for the comparison.
	 */
	public boolean insertGroepenverdelers(Integer id,
										  String hager_reference_number,
										  String enclosure_description,
										  String ean_code,
										  Integer bas_groepenverdelers_typen_id,
										  Integer bas_phases,
										  Integer ext_number_of_rows,
										  Integer ext_number_of_rccbs,
										  Integer ext_total_number_of_mcbs_behind_rccbs,
										  Integer ext_number_of_mcbs_behind_first_rccb,
										  Integer ext_number_of_mcbs_behind_second_rccb,
										  Integer ext_number_of_mcbs_behind_third_rccb,
										  Integer ext_number_of_rcbos,
										  Integer ext_number_of_mcbs_direct,
										  Integer opt_number_of_rcbos,
										  Integer opt_number_of_mcb_3p_c_kar_behind_rccb,
										  Integer opt_number_of_mcb_3p_b_kar_direct,
										  Integer opt_cookinggroup_16a,
										  Integer opt_direct_mcbs,
										  Integer opt_number_of_mcb_3p_b_kar_behind_rccb,
										  Integer opt_bell_transformer,
										  Integer opt_cookinggroup_20a,
										  Integer opt_socket_16a_schuko,
										  Integer opt_number_of_rcbos_4,
										  String adviesprijs,
										  String afbeelding,
										  Integer als_typen_id,
										  Integer volgorde){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		if(id != 0) {
			contentValues.put("id", id);
		}
		contentValues.put("hager_reference_number", hager_reference_number);
		contentValues.put("enclosure_description", enclosure_description);
		contentValues.put("ean_code", ean_code);
		contentValues.put("bas_groepenverdelers_typen_id", bas_groepenverdelers_typen_id);
		contentValues.put("bas_phases", bas_phases);
		contentValues.put("ext_number_of_rows", ext_number_of_rows);
		contentValues.put("ext_number_of_rccbs", ext_number_of_rccbs);
		contentValues.put("ext_total_number_of_mcbs_behind_rccbs", ext_total_number_of_mcbs_behind_rccbs);
		contentValues.put("ext_number_of_mcbs_behind_first_rccb", ext_number_of_mcbs_behind_first_rccb);
		contentValues.put("ext_number_of_mcbs_behind_second_rccb", ext_number_of_mcbs_behind_second_rccb);
		contentValues.put("ext_number_of_mcbs_behind_third_rccb", ext_number_of_mcbs_behind_third_rccb);
		contentValues.put("ext_number_of_rcbos", ext_number_of_rcbos);
		contentValues.put("ext_number_of_mcbs_direct", ext_number_of_mcbs_direct);
		contentValues.put("opt_number_of_rcbos", opt_number_of_rcbos);
		contentValues.put("opt_number_of_mcb_3p_c_kar_behind_rccb", opt_number_of_mcb_3p_c_kar_behind_rccb);
		contentValues.put("opt_number_of_mcb_3p_b_kar_direct", opt_number_of_mcb_3p_b_kar_direct);
		contentValues.put("opt_cookinggroup_16a", opt_cookinggroup_16a);
		contentValues.put("opt_direct_mcbs", opt_direct_mcbs);
		contentValues.put("opt_number_of_mcb_3p_b_kar_behind_rccb", opt_number_of_mcb_3p_b_kar_behind_rccb);
		contentValues.put("opt_bell_transformer", opt_bell_transformer);
		contentValues.put("opt_cookinggroup_20a", opt_cookinggroup_20a);
		contentValues.put("opt_socket_16a_schuko", opt_socket_16a_schuko);
		contentValues.put("opt_number_of_rcbos_4", opt_number_of_rcbos_4);
		contentValues.put("adviesprijs", adviesprijs);
		contentValues.put("afbeelding", afbeelding);
		contentValues.put("als_typen_id", als_typen_id);
		contentValues.put("volgorde", volgorde);

		db.insert("groepenverdelers", null, contentValues);
		return true;
	}

	/**
	 * Returns an open Cursor that the caller must close. At most one row matches because id is the
	 * primary key.
	 */
	public Cursor fetchGroepenverdelers(int id){
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery( "select * from groepenverdelers where id="+id+"", null );
	}

	/**
	 * Counts every row; the long from queryNumEntries is narrowed to int.
	 */
	public int numberOfRowsGroepenverdelers(){
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, "groepenverdelers");
	}

	/**
	 * Overwrites every column except id in the row with that id, and null arguments become SQL
	 * NULL. A caller changing a single field must therefore pass the current values for all the
	 * others. A missing id changes nothing, and true is returned either way.
	 */
	public boolean updateGroepenverdelers(Integer id,
									String hager_reference_number,
									String enclosure_description,
									String ean_code,
									Integer bas_groepenverdelers_typen_id,
									Integer bas_phases,
									Integer ext_number_of_rows,
									Integer ext_number_of_rccbs,
									Integer ext_total_number_of_mcbs_behind_rccbs,
									Integer ext_number_of_mcbs_behind_first_rccb,
									Integer ext_number_of_mcbs_behind_second_rccb,
									Integer ext_number_of_mcbs_behind_third_rccb,
									Integer ext_number_of_rcbos,
									Integer ext_number_of_mcbs_direct,
									Integer opt_number_of_rcbos,
									Integer opt_number_of_mcb_3p_c_kar_behind_rccb,
									Integer opt_number_of_mcb_3p_b_kar_direct,
									Integer opt_cookinggroup_16a,
									Integer opt_direct_mcbs,
									Integer opt_number_of_mcb_3p_b_kar_behind_rccb,
									Integer opt_bell_transformer,
									Integer opt_cookinggroup_20a,
									Integer opt_socket_16a_schuko,
									Integer opt_number_of_rcbos_4,
									String adviesprijs,
									String afbeelding,
									Integer als_typen_id,
									Integer volgorde){
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put("hager_reference_number", hager_reference_number);
		contentValues.put("enclosure_description", enclosure_description);
		contentValues.put("ean_code", ean_code);
		contentValues.put("bas_groepenverdelers_typen_id", bas_groepenverdelers_typen_id);
		contentValues.put("bas_phases", bas_phases);
		contentValues.put("ext_number_of_rows", ext_number_of_rows);
		contentValues.put("ext_number_of_rccbs", ext_number_of_rccbs);
		contentValues.put("ext_total_number_of_mcbs_behind_rccbs", ext_total_number_of_mcbs_behind_rccbs);
		contentValues.put("ext_number_of_mcbs_behind_first_rccb", ext_number_of_mcbs_behind_first_rccb);
		contentValues.put("ext_number_of_mcbs_behind_second_rccb", ext_number_of_mcbs_behind_second_rccb);
		contentValues.put("ext_number_of_mcbs_behind_third_rccb", ext_number_of_mcbs_behind_third_rccb);
		contentValues.put("ext_number_of_rcbos", ext_number_of_rcbos);
		contentValues.put("ext_number_of_mcbs_direct", ext_number_of_mcbs_direct);
		contentValues.put("opt_number_of_rcbos", opt_number_of_rcbos);
		contentValues.put("opt_number_of_mcb_3p_c_kar_behind_rccb", opt_number_of_mcb_3p_c_kar_behind_rccb);
		contentValues.put("opt_number_of_mcb_3p_b_kar_direct", opt_number_of_mcb_3p_b_kar_direct);
		contentValues.put("opt_cookinggroup_16a", opt_cookinggroup_16a);
		contentValues.put("opt_direct_mcbs", opt_direct_mcbs);
		contentValues.put("opt_number_of_mcb_3p_b_kar_behind_rccb", opt_number_of_mcb_3p_b_kar_behind_rccb);
		contentValues.put("opt_bell_transformer", opt_bell_transformer);
		contentValues.put("opt_cookinggroup_20a", opt_cookinggroup_20a);
		contentValues.put("opt_socket_16a_schuko", opt_socket_16a_schuko);
		contentValues.put("opt_number_of_rcbos_4", opt_number_of_rcbos_4);
		contentValues.put("adviesprijs", adviesprijs);
		contentValues.put("afbeelding", afbeelding);
		contentValues.put("als_typen_id", als_typen_id);
		contentValues.put("volgorde", volgorde);

		db.update("groepenverdelers", contentValues, "id = ?", new String[] { Integer.toString(id) } );
		return true;
	}

	/**
	 * Returns the number of deleted rows: 1 when the id exists, 0 otherwise.
	 */
	public Integer deleteGroepenverdelers(Integer id){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("groepenverdelers",
				"id = ? ",
				new String[] { Integer.toString(id) });
	}

	/**
	 * Deletes every row whose id is not 0 and returns how many were removed.
	 * insertGroepenverdelers never stores id 0, because it leaves a 0 id out and SQLite then
	 * assigns a rowid of at least 1.
	 */
	public Integer deleteAllGroepenverdelers(){
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("groepenverdelers",
				"id != ? ",
				new String[] { Integer.toString(0) });
	}

	/**
	 * Rows are ordered by volgorde, then by reference number. The reference number is a text
	 * column, so it compares as text and "10" sorts before "9". With no rows, the result is an
	 * empty array.
	 */
	public Groepenverdeler[] getAllGroepenverdelers(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from groepenverdelers order by volgorde, hager_reference_number", null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Groepenverdeler[] resultSetGroepenverdeler;

		Gson gson = new Gson();
		resultSetGroepenverdeler = gson.fromJson(resultSet.toString(), Groepenverdeler[].class );
		// The cursor is closed only after Util.cursorToJson has read it, since the conversion
		// needs it open.
		mCursor.close();
		return resultSetGroepenverdeler;
	}

	/**
	 * searchText is wrapped in % on both sides, so it matches anywhere in the reference number:
	 * "12" finds both "A1234" and "B612". SQLite's LIKE ignores ASCII case, and any % or _ in
	 * searchText acts as a wildcard. An empty searchText becomes "%%" and matches every row whose
	 * reference number is not NULL.
	 */
	public Groepenverdeler[] searchGroepenverdelers( String searchText ){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from groepenverdelers WHERE hager_reference_number LIKE ? order by volgorde, hager_reference_number", new String[] { "%" + searchText + "%" } );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Groepenverdeler[] resultSetGroepenverdeler;

		Gson gson = new Gson();
		resultSetGroepenverdeler = gson.fromJson(resultSet.toString(), Groepenverdeler[].class );
		mCursor.close();
		return resultSetGroepenverdeler;
	}

	// filter is a raw SQL clause (e.g. a WHERE clause) inserted before the ordering
	public Groepenverdeler[] getFilteredGroepenverdelers( String filter ){
		SQLiteDatabase db = this.getReadableDatabase();
		// filter goes into the SQL text as it is. An empty string lists all rows, and a non-empty
		// one must be valid SQL that fits before ORDER BY, such as "where bas_phases = 3".
		Cursor mCursor = db.rawQuery( "select * from groepenverdelers " + filter + " order by volgorde, hager_reference_number", null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Groepenverdeler[] resultSetGroepenverdeler;

		Gson gson = new Gson();
		resultSetGroepenverdeler = gson.fromJson(resultSet.toString(), Groepenverdeler[].class );
		mCursor.close();
		return resultSetGroepenverdeler;
	}

	/**
	 * The id is written into the SQL text. A null id becomes "id = null", which matches no row, so
	 * the empty object below is returned.
	 */
	public Groepenverdeler getGroepenverdeler(Integer id){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor mCursor = db.rawQuery( "select * from groepenverdelers where id = " + id, null );

		JSONArray resultSet     = Util.cursorToJson(mCursor);
		Groepenverdeler[] resultSetGroepenverdeler;

		Gson gson = new Gson();
		resultSetGroepenverdeler = gson.fromJson(resultSet.toString(), Groepenverdeler[].class);
		mCursor.close();

		// No row, or a null element, gives an empty Groepenverdeler, so callers get an object
		// with default field values instead of null.
		if(resultSetGroepenverdeler.length == 0 || resultSetGroepenverdeler[0] == null){
			return gson.fromJson("{}", Groepenverdeler.class);
		}

		return resultSetGroepenverdeler[0];
	}

}
