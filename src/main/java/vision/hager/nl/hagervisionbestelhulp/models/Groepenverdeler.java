/*
 * Plain data holder with only public fields and no behaviour; every field is a boxed Integer or a
 * String, so each starts null rather than zero, and code that reads the counts must check for null
 * before unboxing them.
 */
package vision.hager.nl.hagervisionbestelhulp.models;

public class Groepenverdeler {
    public Integer id;
    public Integer volgorde;
    public Integer bas_groepenverdelers_typen_id;
    public String enclosure_description;
    public Integer bas_phases;
    public Integer als_typen_id;
    public String ean_code;
    public String hager_reference_number;
    public Integer ext_number_of_rows;
    public Integer opt_number_of_rcbos;
    public Integer opt_number_of_rcbos_4;
    public Integer ext_number_of_rccbs;
    public Integer opt_direct_mcbs;
    public Integer ext_number_of_mcbs_direct;
    public Integer opt_number_of_mcb_3p_b_kar_direct;
    public Integer opt_number_of_mcb_3p_c_kar_behind_rccb;
    public Integer opt_number_of_mcb_3p_b_kar_behind_rccb;
    public Integer opt_socket_16a_schuko;
    public Integer opt_cookinggroup_16a;
    public Integer opt_cookinggroup_20a;
    public Integer opt_bell_transformer;
    public Integer ext_number_of_rcbos;
    /**
     * adviesprijs is held as a String, so nothing here parses it or checks that it is a number.
     */
    public String adviesprijs;
    public String afbeelding;
    public Integer ext_total_number_of_mcbs_behind_rccbs;
    public Integer ext_number_of_mcbs_behind_first_rccb;
    public Integer ext_number_of_mcbs_behind_second_rccb;
    public Integer ext_number_of_mcbs_behind_third_rccb;
}
