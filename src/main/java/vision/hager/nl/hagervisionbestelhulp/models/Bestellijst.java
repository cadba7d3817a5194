/*
 * Plain data holder for one order-list entry; every field is public and starts null.
 */
package vision.hager.nl.hagervisionbestelhulp.models;

public class Bestellijst {

    public Integer id;
    public String type;
    public Integer item_id;
    public String item_articlenumber;
    public String item_title;
    public String item_price;
    public String item_image;
    public Integer item_count;

}
