/*
 * Holds a single public String, updated, which stays null until assigned.
 */
package vision.hager.nl.hagervisionbestelhulp.models;

public class Update {
    public String updated;
}
