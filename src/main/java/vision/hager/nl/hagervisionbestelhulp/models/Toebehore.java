/*
 * Public-field data holder without behaviour; Integer fields start null, and adviesprijs is held
 * as text.
 */
package vision.hager.nl.hagervisionbestelhulp.models;

public class Toebehore {
    public Integer id;
    public Integer volgorde;
    public Integer toebehoren_typen_id;
    public String description;
    public String ean_code;
    public String hager_reference_number;
    public String adviesprijs;
    public String afbeelding;
}
