/*
 * Narrows a table of Groepenverdeler records from GroepenverdelersDB down to the ones that match a
 * set of nullable integer criteria, and styles the option widgets that let a user pick those
 * criteria. filterResults turns every non-null criterion into an equality term of a SQL WHERE
 * clause and runs the query. The class keeps three snapshots: allResults holds every record and is
 * loaded on construction and on reset; results holds the latest filtered set; lastResults holds
 * the set from before the latest non-clearing query. The getList methods reduce one snapshot to
 * the sorted distinct values of one column. The completed checks, getWhereOptionsZero and the
 * newButton/newView builders use those value lists. The methods that read results need
 * filterResults or getResults to have run first, and again after every reset.
 */
package vision.hager.nl.hagervisionbestelhulp.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.database.GroepenverdelersDB;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

/**
 * The criteria are public fields with matching setters, so the rest of the app can set them either
 * way. Nothing here re-queries on a change; the caller decides when to call filterResults.
 */
public class Filter {
    private Runnable positiveResetFilter;
    private Runnable negativeResetFilter;

    /**
     * Holds the clause built by the most recent filterResults call, including any andWhere suffix;
     * reset sets it back to "".
     */
    private String where;
    private String whereOptionsZero;
    private Context context;
    /**
     * Holds the latest filtered set. It is null until the first query runs and becomes null again
     * after reset, and every getListAvailable method and getWhereOptionsZero iterate it without a
     * null check.
     */
    private Groepenverdeler[] results;
    /**
     * Holds every record, reloaded by the constructor and by reset. resultCount and the plain
     * getList methods read it, so they work before any filtering.
     */
    private Groepenverdeler[] allResults;
    /**
     * Holds the results from one query step back. The getListLast methods read it with no null
     * check, so it must be filled by filterResults before they are called.
     */
    private Groepenverdeler[] lastResults;
    /**
     * The helper is closed after every query in this class and used again for the next one, so
     * each read goes through a fresh open on the helper's side.
     */
    private GroepenverdelersDB db;
    /**
     * A scratch list shared by all the list builders. Each builder assigns a new ArrayList before
     * filling it, so a list returned earlier is not changed by a later call.
     */
    private ArrayList<Integer> list;

    // These are filters
    public Integer bas_phases;
    /**
     * A null criterion puts no limit on the query. A non-null one adds "AND column = 'value'" in
     * filterResults and counts as settled in the completed checks.
     */
    public Integer bas_groepenverdelers_typen_id;
    public Integer ext_number_of_rows;
    public Integer ext_number_of_rccbs;
    public Integer ext_total_number_of_mcbs_behind_rccbs;
    public Integer ext_number_of_mcbs_behind_first_rccb;
    public Integer ext_number_of_mcbs_behind_second_rccb;
    public Integer ext_number_of_mcbs_behind_third_rccb;
    public Integer ext_number_of_rcbos;
    public Integer ext_number_of_mcbs_direct;
    public Integer opt_number_of_mcb_3p_c_kar_behind_rccb;
    public Integer opt_number_of_mcb_3p_b_kar_direct;
    public Integer opt_cookinggroup_16a;
    public Integer opt_direct_mcbs;
    public Integer opt_number_of_mcb_3p_b_kar_behind_rccb;
    public Integer opt_bell_transformer;
    public Integer opt_cookinggroup_20a;
    public Integer opt_socket_16a_schuko;
    public Integer opt_number_of_rcbos_4;

    /**
     * Loads every record at once, so resultCount and the full-catalogue lists have data right
     * away. results stays null until the first query.
     */
    public Filter(Context context){
        this.context = context;
        where = "";
        whereOptionsZero = "";
        db = new GroepenverdelersDB(this.context);

        // Default load all results
        allResults();
    }

    /**
     * The first call runs filterResults() and caches the array. After that, criteria changes show
     * up here only once filterResults is called directly or reset clears the cache.
     */
    public Groepenverdeler[] getResults(){
        if (results != null){
            return results;
        } else {
            results = filterResults();
            return results;
        }
    }

    /**
     * Step one is complete when bas_phases and bas_groepenverdelers_typen_id are each either set
     * or forced. A criterion is forced when the current results hold exactly one distinct value
     * for it. Example: bas_phases is null and every current record has bas_phases 3; the list is
     * [3], its size is 1, and the criterion counts as settled. The results != null guard keeps the
     * list call from iterating a null array before the first query.
     */
    public Boolean completedFirst(){
        return (
                (
                        this.bas_phases != null ||
                                (this.results != null &&
                                        getListAvailableBas_phases().size() == 1)
                ) &&
                        (
                                this.bas_groepenverdelers_typen_id != null
                                        || (this.results != null &&
                                        getListAvailableBas_groepenverdelers_typen_id()
                                                .size() == 1)
                        )
        );
    }

    /**
     * Applies the rule from completedFirst to the eight ext_ criteria. Because of &&
     * short-circuiting, evaluation stops at the first criterion that is neither set nor forced, so
     * later value lists are not built.
     */
    public Boolean completedSecond(){
        return (
                (this.ext_number_of_rows != null
                        || (this.results != null &&
                        getListAvailableExt_number_of_rows()
                                .size() == 1)
                ) &&
                        (
                                this.ext_number_of_rccbs != null
                                        || (this.results != null &&
                                        getListAvailableExt_number_of_rccbs()
                                                .size() == 1)
                        ) &&
                        (
                                this.ext_total_number_of_mcbs_behind_rccbs != null
                                        || (this.results != null &&
                                        getListAvailableExt_total_number_of_mcbs_behind_rccbs()
                                                .size() == 1)
                        ) &&
                        (
                                this.ext_number_of_mcbs_behind_first_rccb != null
                                        || (this.results != null &&
                                        getListAvailableExt_number_of_mcbs_behind_first_rccb()
                                                .size() == 1)
                        ) &&
                        (
                                this.ext_number_of_mcbs_behind_second_rccb != null
                                        || (this.results != null &&
                                        getListAvailableExt_number_of_mcbs_behind_second_rccb()
                                                .size() == 1)
                        ) &&
                        (
                                this.ext_number_of_mcbs_behind_third_rccb != null
                                        || (this.results != null &&
                                        getListAvailableExt_number_of_mcbs_behind_third_rccb()
                                                .size() == 1)
                        ) &&
                        (
                                this.ext_number_of_rcbos != null
                                        || (this.results != null &&
                                        getListAvailableExt_number_of_rcbos()
                                                .size() == 1)
                        ) &&
                        (
                                this.ext_number_of_mcbs_direct != null
                                        || (this.results != null &&
                                        getListAvailableExt_number_of_mcbs_direct()
                                                .size() == 1)
                        )
        );
    }

    /**
     * Applies the same set-or-forced rule to the nine opt_ criteria. All nine must be settled for
     * this step to count as complete.
     */
    public Boolean completedThird(){
        return (
                (this.opt_number_of_mcb_3p_c_kar_behind_rccb != null
                        || (this.results != null &&
                        getListAvailableOpt_number_of_mcb_3p_c_kar_behind_rccb ()
                                .size() == 1)
                ) &&
                        (
                                this.opt_number_of_mcb_3p_b_kar_direct != null
                                        || (this.results != null &&
                                        getListAvailableOpt_number_of_mcb_3p_b_kar_direct ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_cookinggroup_16a != null
                                        || (this.results != null &&
                                        getListAvailableOpt_cookinggroup_16a ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_direct_mcbs != null
                                        || (this.results != null &&
                                        getListAvailableOpt_direct_mcbs ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_number_of_mcb_3p_b_kar_behind_rccb != null
                                        || (this.results != null &&
                                        getListAvailableOpt_number_of_mcb_3p_b_kar_behind_rccb ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_bell_transformer != null
                                        || (this.results != null &&
                                        getListAvailableOpt_bell_transformer ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_cookinggroup_20a != null
                                        || (this.results != null &&
                                        getListAvailableOpt_cookinggroup_20a ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_socket_16a_schuko != null
                                        || (this.results != null &&
                                        getListAvailableOpt_socket_16a_schuko ()
                                                .size() == 1)
                        ) &&
                        (
                                this.opt_number_of_rcbos_4 != null
                                        ||   (this.results != null &&
                                        getListAvailableOpt_number_of_rcbos_4 ()
                                                .size() == 1)
                        )
        );
    }

    /**
     * Clears every criterion and all three snapshots, then reloads allResults from the database.
     * Afterwards results is null, so every completed check returns false, and the getListAvailable
     * and getListLast methods must wait for the next filterResults call.
     */
    public void reset(){
        // Filters

        this.opt_number_of_rcbos_4 = null;
        this.opt_socket_16a_schuko = null;
        this.opt_cookinggroup_20a = null;
        this.opt_bell_transformer = null;
        this.opt_number_of_mcb_3p_b_kar_behind_rccb = null;
        this.opt_direct_mcbs = null;
        this.opt_cookinggroup_16a = null;
        this.opt_number_of_mcb_3p_b_kar_direct = null;
        this.opt_number_of_mcb_3p_c_kar_behind_rccb = null;
        this.ext_number_of_mcbs_direct = null;
        this.ext_number_of_rcbos = null;
        this.ext_number_of_mcbs_behind_third_rccb = null;
        this.ext_number_of_mcbs_behind_second_rccb = null;
        this.ext_number_of_mcbs_behind_first_rccb = null;
        this.ext_total_number_of_mcbs_behind_rccbs = null;
        this.ext_number_of_rccbs = null;
        this.ext_number_of_rows = null;
        this.bas_groepenverdelers_typen_id = null;
        this.bas_phases = null;

        results = null;
        allResults = null;
        lastResults = null;
        where = "";
        allResults();
    }

    /**
     * Builds an extra clause that pins each still-unset opt_ criterion to 0, but only where 0 is
     * one of the values in the current results. Example: opt_bell_transformer is null and its
     * available values are [0, 1], so " and opt_bell_transformer = 0" is added; with [1, 2]
     * nothing is added. The local variable shadows the where field, so the stored clause is left
     * alone. Because the code reads results, filterResults must have run first.
     */
    public String getWhereOptionsZero(){
        String where = "";

        if (getListAvailableOpt_number_of_mcb_3p_c_kar_behind_rccb().contains(0) &&
                this.opt_number_of_mcb_3p_c_kar_behind_rccb == null){
            where += " and opt_number_of_mcb_3p_c_kar_behind_rccb = 0";
        }

        if (getListAvailableOpt_number_of_mcb_3p_b_kar_direct().contains(0) &&
                this.opt_number_of_mcb_3p_b_kar_direct == null){
            where += " and opt_number_of_mcb_3p_b_kar_direct = 0";
        }

        if (getListAvailableOpt_cookinggroup_16a().contains(0) &&
                this.opt_cookinggroup_16a == null){
            where += " and opt_cookinggroup_16a = 0";
        }

        if (getListAvailableOpt_direct_mcbs().contains(0) &&
                this.opt_direct_mcbs == null){
            where += " and opt_direct_mcbs = 0";
        }

        if (getListAvailableOpt_number_of_mcb_3p_b_kar_behind_rccb().contains(0) &&
                this.opt_number_of_mcb_3p_b_kar_behind_rccb == null){
            where += " and opt_number_of_mcb_3p_b_kar_behind_rccb = 0";
        }

        if (getListAvailableOpt_bell_transformer().contains(0) &&
                this.opt_bell_transformer == null){
            where += " and opt_bell_transformer = 0";
        }

        if (getListAvailableOpt_cookinggroup_20a().contains(0) &&
                this.opt_cookinggroup_20a == null){
            where += " and opt_cookinggroup_20a = 0";
        }

        if (getListAvailableOpt_socket_16a_schuko().contains(0) &&
                this.opt_socket_16a_schuko == null){
            where += " and opt_socket_16a_schuko = 0";
        }

        if (getListAvailableOpt_number_of_rcbos_4().contains(0) &&
                this.opt_number_of_rcbos_4 == null){
            where += " and opt_number_of_rcbos_4 = 0";
        }

        return where;
    }

    /**
     * Returns true only when als_typen_id differs and all nineteen compared bas_, ext_ and opt_
     * values are equal. The comparison calls equals on groep1's boxed fields, so a null field on
     * groep1 throws NullPointerException, while a null on groep2 just gives false.
     */
    public Boolean isEqualExceptTypeId(Groepenverdeler groep1, Groepenverdeler groep2){
        return !groep1.als_typen_id.equals(groep2.als_typen_id) &&
                groep1.bas_phases.equals(groep2.bas_phases) &&
                groep1.bas_groepenverdelers_typen_id.equals(groep2.bas_groepenverdelers_typen_id) &&
                groep1.ext_number_of_rows.equals(groep2.ext_number_of_rows) &&
                groep1.ext_number_of_rccbs.equals(groep2.ext_number_of_rccbs) &&
                groep1.ext_total_number_of_mcbs_behind_rccbs.equals(groep2.ext_total_number_of_mcbs_behind_rccbs) &&
                groep1.ext_number_of_mcbs_behind_first_rccb.equals(groep2.ext_number_of_mcbs_behind_first_rccb) &&
                groep1.ext_number_of_mcbs_behind_second_rccb.equals(groep2.ext_number_of_mcbs_behind_second_rccb) &&
                groep1.ext_number_of_mcbs_behind_third_rccb.equals(groep2.ext_number_of_mcbs_behind_third_rccb) &&
                groep1.ext_number_of_rcbos.equals(groep2.ext_number_of_rcbos) &&
                groep1.ext_number_of_mcbs_direct.equals(groep2.ext_number_of_mcbs_direct) &&

                groep1.opt_number_of_mcb_3p_c_kar_behind_rccb.equals(groep2.opt_number_of_mcb_3p_c_kar_behind_rccb) &&
                groep1.opt_number_of_mcb_3p_b_kar_direct.equals(groep2.opt_number_of_mcb_3p_b_kar_direct) &&
                groep1.opt_cookinggroup_16a.equals(groep2.opt_cookinggroup_16a) &&
                groep1.opt_direct_mcbs.equals(groep2.opt_direct_mcbs) &&
                groep1.opt_number_of_mcb_3p_b_kar_behind_rccb.equals(groep2.opt_number_of_mcb_3p_b_kar_behind_rccb) &&
                groep1.opt_bell_transformer.equals(groep2.opt_bell_transformer) &&
                groep1.opt_cookinggroup_20a.equals(groep2.opt_cookinggroup_20a) &&
                groep1.opt_socket_16a_schuko.equals(groep2.opt_socket_16a_schuko) &&
                groep1.opt_number_of_rcbos_4.equals(groep2.opt_number_of_rcbos_4);
    }

    /**
     * Before any query, or after reset, results is null, so the count falls back to the full
     * record set. That gives the unfiltered total.
     */
    public Integer resultCount(){
        if (results == null){
            return allResults.length;
        } else {
            return results.length;
        }
    }

    /**
     * When the zero clause is non-empty, the query goes through the andWhere branch, so results
     * and lastResults are not changed and a separate array comes back. When the clause is empty,
     * filterResults(true, "") runs instead, which replaces results but leaves lastResults alone.
     */
    public Groepenverdeler[] filterResultsOptionsZero(){
        return filterResults(getWhereOptionsZero());
    }

    /**
     * Reads every row, closes the helper and stores the array in allResults, which the constructor
     * and reset both rely on.
     */
    private Groepenverdeler[] allResults(){
        allResults = db.getAllGroepenverdelers();
        db.close();
        return allResults;
    }

    /**
     * Returns lastResults. If it is still null, it first loads the full record set, which also
     * refreshes allResults.
     */
    private Groepenverdeler[] lastResults(){
        if (lastResults == null){
            lastResults = allResults();
        }
        return lastResults;
    }

    /**
     * Runs a normal step: the current results move into lastResults before the new query replaces
     * them.
     */
    public Groepenverdeler[] filterResults(){
        return filterResults(false, "");
    }

    /**
     * Passing true keeps lastResults as it is, so a re-query does not shift the "previous"
     * snapshot.
     */
    public Groepenverdeler[] filterResults(Boolean clear){
        return filterResults(clear,"");
    }

    /**
     * Always passes clear=true. That flag only matters when andWhere is "", in which case results
     * is replaced and lastResults kept.
     */
    public Groepenverdeler[] filterResults(String andWhere){
        return filterResults(true, andWhere);
    }

    /**
     * Rebuilds the clause from scratch on each call, so earlier andWhere suffixes never carry
     * over.
     */
    public Groepenverdeler[] filterResults(Boolean clear, String andWhere){

        // The helper is recreated if the field has been cleared, so the queries below always have
        // an object to call.
        if (db == null){
            db = new GroepenverdelersDB(context);
        }

        where = "WHERE id != 0 ";

        if (this.bas_phases != null){
            where += " AND bas_phases = '" + this.bas_phases + "'";
        }

        if (this.bas_groepenverdelers_typen_id != null){
            where += " AND bas_groepenverdelers_typen_id = '" + this.bas_groepenverdelers_typen_id + "'";
        }

        if (this.ext_number_of_rows != null){
            where += " AND ext_number_of_rows = '" + this.ext_number_of_rows + "'";
        }

        if (this.ext_number_of_rccbs != null){
            where += " AND ext_number_of_rccbs = '" + this.ext_number_of_rccbs + "'";
        }

        if (this.ext_total_number_of_mcbs_behind_rccbs != null){
            where += " AND ext_total_number_of_mcbs_behind_rccbs = '" + this.ext_total_number_of_mcbs_behind_rccbs + "'";
        }

        if (this.ext_number_of_mcbs_behind_first_rccb != null){
            where += " AND ext_number_of_mcbs_behind_first_rccb = '" + this.ext_number_of_mcbs_behind_first_rccb + "'";
        }

        if (this.ext_number_of_mcbs_behind_second_rccb != null){
            where += " AND ext_number_of_mcbs_behind_second_rccb = '" + this.ext_number_of_mcbs_behind_second_rccb + "'";
        }

        if (this.ext_number_of_mcbs_behind_third_rccb != null){
            where += " AND ext_number_of_mcbs_behind_third_rccb = '" + this.ext_number_of_mcbs_behind_third_rccb + "'";
        }

        if (this.ext_number_of_rcbos != null){
            where += " AND ext_number_of_rcbos = '" + this.ext_number_of_rcbos + "'";
        }

        if (this.ext_number_of_mcbs_direct != null){
            where += " AND ext_number_of_mcbs_direct = '" + this.ext_number_of_mcbs_direct + "'";
        }

        if (this.opt_number_of_mcb_3p_c_kar_behind_rccb != null){
            where += " AND opt_number_of_mcb_3p_c_kar_behind_rccb = '" + this.opt_number_of_mcb_3p_c_kar_behind_rccb + "'";
        }

        if (this.opt_number_of_mcb_3p_b_kar_direct != null){
            where += " AND opt_number_of_mcb_3p_b_kar_direct = '" + this.opt_number_of_mcb_3p_b_kar_direct + "'";
        }

        if (this.opt_cookinggroup_16a != null){
            where += " AND opt_cookinggroup_16a = '" + this.opt_cookinggroup_16a + "'";
        }

        if (this.opt_direct_mcbs != null){
            where += " AND opt_direct_mcbs = '" + this.opt_direct_mcbs + "'";
        }

        if (this.opt_number_of_mcb_3p_b_kar_behind_rccb != null){
            where += " AND opt_number_of_mcb_3p_b_kar_behind_rccb = '" + this.opt_number_of_mcb_3p_b_kar_behind_rccb + "'";
        }

        if (this.opt_bell_transformer != null){
            where += " AND opt_bell_transformer = '" + this.opt_bell_transformer + "'";
        }

        if (this.opt_cookinggroup_20a != null){
            where += " AND opt_cookinggroup_20a = '" + this.opt_cookinggroup_20a + "'";
        }

        if (this.opt_socket_16a_schuko != null){
            where += " AND opt_socket_16a_schuko = '" + this.opt_socket_16a_schuko + "'";
        }

        if (this.opt_number_of_rcbos_4 != null){
            where += " AND opt_number_of_rcbos_4 = '" + this.opt_number_of_rcbos_4 + "'";
        }

        // A non-empty suffix produces a one-off query: its array is returned without touching
        // results or lastResults, but the where field keeps the extended clause.
        if (!"".equals(andWhere)){
            where += andWhere;
            Groepenverdeler[] returnValue = db.getFilteredGroepenverdelers(where);
            db.close();
            return returnValue;
        } else {
            // Moves the current results into lastResults before overwriting them, so the
            // getListLast methods offer the values from one step back. With clear=true, the
            // previous snapshot stays.
            if (!clear) {
                lastResults = results;
            }
            results = db.getFilteredGroepenverdelers(where);
            db.close();

            // On the first query, lastResults is still null, so it is seeded with the same set.
            // That keeps the getListLast methods from failing on a null array.
            if (lastResults == null){
                lastResults = results;
            }
            return results;
        }
    }

    /**
     * Collects this column from the current results and returns its sorted distinct values; the
     * other getListAvailable methods follow the same pattern for their own column. Each one throws
     * NullPointerException if results is still null.
     */
    public ArrayList<Integer> getListAvailableExt_number_of_rows(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_rows);
        }

        return filterDuplicates(list);
    }

    /**
     * Both completedFirst and newButton/newView depend on this list. A size of 1 counts as the
     * criterion being forced.
     */
    public ArrayList<Integer> getListAvailableBas_phases(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.bas_phases);
        }

        return filterDuplicates(list);
    }

    /**
     * completedFirst uses this list's size, and getWhereOptionsZero does not look at it.
     */
    public ArrayList<Integer> getListAvailableBas_groepenverdelers_typen_id(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.bas_groepenverdelers_typen_id);
        }

        return filterDuplicates(list);
    }

    /**
     * Like every getListAvailable method, it reflects the latest stored results, not any one-off
     * query made with an andWhere suffix.
     */
    public ArrayList<Integer> getListAvailableExt_number_of_rccbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_rccbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableExt_total_number_of_mcbs_behind_rccbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_total_number_of_mcbs_behind_rccbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableExt_number_of_mcbs_behind_first_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_first_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableExt_number_of_mcbs_behind_second_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_second_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableExt_number_of_mcbs_behind_third_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_third_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableExt_number_of_rcbos(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_rcbos);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableExt_number_of_mcbs_direct(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.ext_number_of_mcbs_direct);
        }

        return filterDuplicates(list);
    }

    /**
     * This list and the eight opt_ lists after it are used by completedThird and by
     * getWhereOptionsZero. getWhereOptionsZero checks whether each one contains 0.
     */
    public ArrayList<Integer> getListAvailableOpt_number_of_mcb_3p_c_kar_behind_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_c_kar_behind_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_number_of_mcb_3p_b_kar_direct(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_b_kar_direct);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_cookinggroup_16a(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_cookinggroup_16a);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_direct_mcbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_direct_mcbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_number_of_mcb_3p_b_kar_behind_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_b_kar_behind_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_bell_transformer(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_bell_transformer);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_cookinggroup_20a(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_cookinggroup_20a);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListAvailableOpt_socket_16a_schuko(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_socket_16a_schuko);
        }

        return filterDuplicates(list);
    }

    /**
     * This is the last opt_ column checked in completedThird and getWhereOptionsZero.
     */
    public ArrayList<Integer> getListAvailableOpt_number_of_rcbos_4(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : results){
            list.add(Groepenverdeler.opt_number_of_rcbos_4);
        }

        return filterDuplicates(list);
    }

    /**
     * Reads allResults, so these values cover the whole catalogue whatever criteria are set; the
     * getList methods below follow the same pattern.
     */
    public ArrayList<Integer> getListExt_number_of_rows(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_rows);
        }

        return filterDuplicates(list);
    }

    /**
     * Full-catalogue values for this opt_ column. They are unchanged by filtering until reset or
     * construction reloads allResults.
     */
    public ArrayList<Integer> getListOpt_number_of_mcb_3p_c_kar_behind_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_c_kar_behind_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_number_of_mcb_3p_b_kar_direct(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_b_kar_direct);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_cookinggroup_16a(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_cookinggroup_16a);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_direct_mcbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_direct_mcbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_number_of_mcb_3p_b_kar_behind_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_b_kar_behind_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_bell_transformer(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_bell_transformer);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_cookinggroup_20a(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_cookinggroup_20a);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_socket_16a_schuko(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_socket_16a_schuko);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListOpt_number_of_rcbos_4(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.opt_number_of_rcbos_4);
        }

        return filterDuplicates(list);
    }

    /**
     * Both bas_ lists come from the full record set, loaded in the constructor, so they are
     * available before any query.
     */
    public ArrayList<Integer> getListBas_phases(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.bas_phases);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListBas_groepenverdelers_typen_id(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.bas_groepenverdelers_typen_id);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListExt_number_of_rccbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_rccbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListExt_total_number_of_mcbs_behind_rccbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_total_number_of_mcbs_behind_rccbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListExt_number_of_mcbs_behind_first_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_first_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListExt_number_of_mcbs_behind_second_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_second_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListExt_number_of_mcbs_behind_third_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_third_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListExt_number_of_rcbos(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_rcbos);
        }

        return filterDuplicates(list);
    }

    /**
     * This is the last full-catalogue list. Like the others, it depends only on allResults.
     */
    public ArrayList<Integer> getListExt_number_of_mcbs_direct(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : allResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_direct);
        }

        return filterDuplicates(list);
    }

    /**
     * Reads lastResults, the set from before the latest non-clearing query; the getListLast
     * methods below follow the same pattern. Each one throws NullPointerException if no query has
     * filled lastResults yet.
     */
    public ArrayList<Integer> getListLastBas_phases(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.bas_phases);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastBas_groepenverdelers_typen_id(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.bas_groepenverdelers_typen_id);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_number_of_rows(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_rows);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_number_of_rccbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_rccbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_total_number_of_mcbs_behind_rccbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_total_number_of_mcbs_behind_rccbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_number_of_mcbs_behind_first_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_first_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_number_of_mcbs_behind_second_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_second_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_number_of_mcbs_behind_third_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_behind_third_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastExt_number_of_rcbos(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_rcbos);
        }

        return filterDuplicates(list);
    }

    /**
     * The values come from the previous step, so an option that the newest criterion excluded can
     * still appear here.
     */
    public ArrayList<Integer> getListLastExt_number_of_mcbs_direct(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.ext_number_of_mcbs_direct);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_number_of_mcb_3p_c_kar_behind_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_c_kar_behind_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_number_of_mcb_3p_b_kar_direct(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_b_kar_direct);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_cookinggroup_16a(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_cookinggroup_16a);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_direct_mcbs(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_direct_mcbs);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_number_of_mcb_3p_b_kar_behind_rccb(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_number_of_mcb_3p_b_kar_behind_rccb);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_bell_transformer(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_bell_transformer);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_cookinggroup_20a(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_cookinggroup_20a);
        }

        return filterDuplicates(list);
    }

    public ArrayList<Integer> getListLastOpt_socket_16a_schuko(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_socket_16a_schuko);
        }

        return filterDuplicates(list);
    }

    /**
     * This is the last of the previous-step lists. It is filled from the same snapshot as the
     * other getListLast methods.
     */
    public ArrayList<Integer> getListLastOpt_number_of_rcbos_4(){
        list = new ArrayList<>();
        for (Groepenverdeler Groepenverdeler : lastResults){
            list.add(Groepenverdeler.opt_number_of_rcbos_4);
        }

        return filterDuplicates(list);
    }

    /**
     * The setters only assign; passing null removes the criterion. Nothing is re-queried until
     * filterResults runs.
     */
    public void setBas_phases(Integer val){
        this.bas_phases = val;
    }
    public void setBas_groepenverdelers_typen_id(Integer val){
        this.bas_groepenverdelers_typen_id = val;
    }
    public void setExt_number_of_rows(Integer val){
        this.ext_number_of_rows = val;
    }
    public void setExt_number_of_rccbs(Integer val){
        this.ext_number_of_rccbs = val;
    }
    public void setExt_total_number_of_mcbs_behind_rccbs(Integer val){
        this.ext_total_number_of_mcbs_behind_rccbs = val;
    }
    public void setExt_number_of_mcbs_behind_first_rccb(Integer val){
        this.ext_number_of_mcbs_behind_first_rccb = val;
    }
    public void setExt_number_of_mcbs_behind_second_rccb(Integer val){
        this.ext_number_of_mcbs_behind_second_rccb = val;
    }
    public void setExt_number_of_mcbs_behind_third_rccb(Integer val){
        this.ext_number_of_mcbs_behind_third_rccb = val;
    }
    public void setExt_number_of_rcbos(Integer val){
        this.ext_number_of_rcbos = val;
    }
    public void setExt_number_of_mcbs_direct(Integer val){
        this.ext_number_of_mcbs_direct = val;
    }
    public void setOpt_number_of_mcb_3p_c_kar_behind_rccb(Integer val){
        this.opt_number_of_mcb_3p_c_kar_behind_rccb = val;
    }
    public void setOpt_number_of_mcb_3p_b_kar_direct(Integer val){
        this.opt_number_of_mcb_3p_b_kar_direct = val;
    }
    public void setOpt_cookinggroup_16a(Integer val){
        this.opt_cookinggroup_16a = val;
    }
    public void setOpt_direct_mcbs(Integer val){
        this.opt_direct_mcbs = val;
    }
    public void setOpt_number_of_mcb_3p_b_kar_behind_rccb(Integer val){
        this.opt_number_of_mcb_3p_b_kar_behind_rccb = val;
    }
    public void setOpt_bell_transformer(Integer val){
        this.opt_bell_transformer = val;
    }
    public void setOpt_cookinggroup_20a(Integer val){
        this.opt_cookinggroup_20a = val;
    }
    public void setOpt_socket_16a_schuko(Integer val){
        this.opt_socket_16a_schuko = val;
    }
    public void setOpt_number_of_rcbos_4(Integer val){
        this.opt_number_of_rcbos_4 = val;
    }

    /**
     * Builds one round option button and styles it by the first branch that matches. tag names the
     * criterion the button belongs to, currentTag the criterion being edited, list the values
     * still available, currentValue this criterion's chosen value, and relatedList extra values
     * allowed while editing.
     */
    public Button newButton(Context context, String tag, Integer value, ArrayList<Integer> list, Integer currentValue, String currentTag, ArrayList<Integer> relatedList){
        Button btn = new Button(context);

        // getDimension returns a float pixel size; the cast to int truncates it, and the same size
        // is used for width and height.
        int min = (int) context.getResources().getDimension(R.dimen.hager_dimen_48);
        int margin = (int) context.getResources().getDimension(R.dimen.hager_dimen_4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(min, min);
        params.setMargins(margin, margin, margin, margin);

        btn.setLayoutParams(params);
        btn.setTag(tag);
        btn.setText(value.toString());
        // The option value doubles as the view id, so getId() on a clicked button returns the
        // value it stands for.
        btn.setId(value);

        // Preselected look: nothing is chosen, and the single remaining value is this one, so it
        // is shown as forced.
        if (currentValue == null && list.size() == 1 && list.get(0).equals(value)){
            btn.setBackgroundResource(R.drawable.btn_round_preselect);
            btn.setTextColor(Util.getColor(context, R.color.hagerAccentColor));

            // The first four branches attach a listener whose onClick body is empty, while the
            // default branch attaches none.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (currentValue != null && currentValue.equals(value)){
            btn.setBackgroundResource(R.drawable.btn_round_active);
            btn.setTextColor(Util.getColor(context, R.color.hagerWhite));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if ((!currentTag.equals(tag)) &&
                (
                    (currentValue != null && !currentValue.equals(value)) ||
                    (currentValue == null && !list.contains(value))
                )){
            btn.setBackgroundResource(R.drawable.btn_round_disabled);
            btn.setTextColor(Util.getColor(context, R.color.hagerWhite));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (
            currentTag.equals(tag) && !list.contains(value) && !relatedList.contains(value)
        ){
            btn.setBackgroundResource(R.drawable.btn_round_disabled);
            btn.setTextColor(Util.getColor(context, R.color.hagerWhite));

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

        } else {
            btn.setBackgroundResource(R.drawable.btn_round_default);
            btn.setTextColor(Util.getColor(context, R.color.hagerWhite));
        }
        return btn;
    }

    /**
     * Removes duplicates through a HashSet, refills the same list in place and sorts it ascending,
     * so the caller gets back the object it passed in. Example: [3, 1, 3, 2] becomes [1, 2, 3]. A
     * null value would make Collections.sort throw NullPointerException.
     */
    private ArrayList<Integer> filterDuplicates(ArrayList<Integer> list){
        Set<Integer> uniqSet = new HashSet<>();
        uniqSet.addAll(list);
        list.clear();
        list.addAll(uniqSet);
        Collections.sort(list);

        return list;
    }

    /**
     * Builds a text row for an option with the same five-way branch order as newButton. The
     * difference is that each case sets an icon and text colours rather than a button background.
     */
    public View newView(Context context, String tag, Integer value, ArrayList<Integer> list, Integer currentValue, String text, String description, String currentTag, ArrayList<Integer> relatedList){
        View view = LayoutInflater.from(context).inflate(R.layout.row_filter_view, null);
        view.setTag(tag);
        view.setBackgroundResource(R.drawable.border_bottom_row);

        ImageView icon = view.findViewById(R.id.icon);
        TextView txtItem = view.findViewById(R.id.item);
        TextView txtDesc = view.findViewById(R.id.desc);

        txtItem.setText(text);
        txtDesc.setText(description);
        // As in newButton, the option value doubles as the view id, so it can be read back with
        // getId().
        view.setId(value);

        // Forced single value: the same condition as the preselected button, shown with the check
        // icon.
        if (currentValue == null && list.size() == 1 && list.get(0).equals(value)){
            txtItem.setTextColor(Util.getColor(context, R.color.hagerBlue01));
            txtDesc.setTextColor(Util.getColor(context, R.color.hagerGrey01));
            icon.setImageResource(R.mipmap.icon_dot_check_accent_default);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (currentValue != null && currentValue.equals(value)){
            txtItem.setTextColor(Util.getColor(context, R.color.hagerBlue01));
            txtDesc.setTextColor(Util.getColor(context, R.color.hagerGrey01));
            icon.setImageResource(R.mipmap.icon_dot_check_accent_default);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if ((!currentTag.equals(tag)) &&
            (
                (currentValue != null && !currentValue.equals(value)) ||
                (currentValue == null && !list.contains(value))
            )){
            icon.setImageResource(R.mipmap.icon_dot_add_primary_disabled);
            txtItem.setTextColor(Util.getColor(context, R.color.hagerBlue01Disabled));
            txtDesc.setTextColor(Util.getColor(context, R.color.hagerGrey01Disabled));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (
            currentTag.equals(tag) && !list.contains(value) && !relatedList.contains(value)
        ){
            icon.setImageResource(R.mipmap.icon_dot_add_primary_disabled);
            txtItem.setTextColor(Util.getColor(context, R.color.hagerBlue01Disabled));
            txtDesc.setTextColor(Util.getColor(context, R.color.hagerGrey01Disabled));

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            icon.setImageResource(R.mipmap.icon_dot_add_primary_default);
            txtItem.setTextColor(Util.getColor(context, R.color.hagerBlue01));
            txtDesc.setTextColor(Util.getColor(context, R.color.hagerGrey01));
        }
        return view;
    }
}
