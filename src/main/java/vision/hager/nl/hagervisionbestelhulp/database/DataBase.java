/*
 * Owns the SQLite file DataBase.db and defines its three tables: groepenverdelers, toebehoren and
 * bestellijst. Each table class in this package extends this helper, so all of them open the same
 * file at the same schema version. SQLiteOpenHelper calls onCreate when the file is first created
 * and onUpgrade when the stored version is lower than the one passed here.
 */
package vision.hager.nl.hagervisionbestelhulp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "DataBase.db";

	public DataBase(Context context) {
		// Raising schema version 4 makes SQLiteOpenHelper run onUpgrade the next time an existing
		// file is opened. The null argument selects the default cursor factory.
		super(context, DATABASE_NAME, null, 4);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		// Tables are defined only here, and onUpgrade rebuilds them through this method, so a new
		// column needs a change here plus a version bump. Each id is an integer primary key, which
		// SQLite uses as the rowid and fills in when an insert leaves it out.
		db.execSQL(
				"CREATE TABLE groepenverdelers (" +
					"    id integer primary key," +
					"    hager_reference_number text," +
					"    enclosure_description text," +
					"    ean_code text," +
					"    bas_groepenverdelers_typen_id integer," +
					"    bas_phases integer," +
					"    ext_number_of_rows integer," +
					"    ext_number_of_rccbs integer," +
					"    ext_total_number_of_mcbs_behind_rccbs integer," +
					"    ext_number_of_mcbs_behind_first_rccb integer," +
					"    ext_number_of_mcbs_behind_second_rccb integer," +
					"    ext_number_of_mcbs_behind_third_rccb integer," +
					"    ext_number_of_rcbos integer," +
					"    ext_number_of_mcbs_direct integer," +
					"    opt_number_of_rcbos integer," +
					"    opt_number_of_mcb_3p_c_kar_behind_rccb integer," +
					"    opt_number_of_mcb_3p_b_kar_direct integer," +
					"    opt_cookinggroup_16a integer," +
					"    opt_direct_mcbs integer," +
					"    opt_number_of_mcb_3p_b_kar_behind_rccb integer," +
					"    opt_bell_transformer integer," +
					"    opt_cookinggroup_20a integer," +
					"    opt_socket_16a_schuko integer," +
					"    opt_number_of_rcbos_4 integer," +
					"    adviesprijs text," +
					"    afbeelding text," +
					"    als_typen_id integer," +
					"    volgorde integer" +
				")"
		);
		db.execSQL(
				"CREATE TABLE toebehoren (" +
					"    id integer primary key," +
					"    toebehoren_typen_id integer," +
					"    hager_reference_number integer," +
					"    description text," +
					"    ean_code text," +
					"    adviesprijs text," +
					"    afbeelding text," +
					"    volgorde integer" +
				")"
		);
		db.execSQL(
				"CREATE TABLE bestellijst (" +
					"    id integer primary key," +
					"    type text," +
					"    item_id integer," +
					"    item_count integer," +
					"    item_title text," +
					"    item_articlenumber text," +
					"    item_price text," +
					"    item_image text" +
				")"
		);
	}

	/**
	 * Drops and recreates all three tables whatever oldVersion and newVersion are. Every stored
	 * row, including bestellijst entries, is therefore lost on upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS groepenverdelers");
		db.execSQL("DROP TABLE IF EXISTS toebehoren");
		db.execSQL("DROP TABLE IF EXISTS bestellijst");
		onCreate(db);
	}

}
