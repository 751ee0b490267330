/*
 * Holds the six text fields of one speaker, as parsed from the speaker list reply. The list
 * adapter reads them back when it binds a row and when it passes a row's details on. The fields
 * are package-private, so code in the same package can also reach them without the accessors.
 */
package ixvomex.technologies.com.ctrg;

public class SpeakerModel {
    String ID,Name,Designation,Department,KeynotTitle,About;

    public SpeakerModel(String ID, String name, String designation, String department, String keynotTitle, String about) {
        this.ID = ID;
        Name = name;
        Designation = designation;
        Department = department;
        KeynotTitle = keynotTitle;
        About = about;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getKeynotTitle() {
        return KeynotTitle;
    }

    public void setKeynotTitle(String keynotTitle) {
        KeynotTitle = keynotTitle;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String about) {
        About = about;
    }
}
