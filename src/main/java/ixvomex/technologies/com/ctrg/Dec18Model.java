/*
 * Holds one agenda session taken from the agenda JSON as strings: id, title, event, location,
 * speaker, date, start and end times, and a pdf field. Dec18 builds one for each array element.
 * Its adapter reads the title, times, location and speaker for display and the id for navigation.
 * The setters just overwrite fields.
 */
package ixvomex.technologies.com.ctrg;

public class Dec18Model {
    String Id;

    /**
     * Nine positional string parameters, which Dec18 supplies in this order; the fields declared
     * below are still assigned here.
     */
    public Dec18Model(String id, String title, String event, String location, String speaker, String eventDate, String startTime, String endTime, String pdfFile) {
        Id = id;
        Title = title;
        Event = event;
        Location = location;
        Speaker = speaker;
        EventDate = eventDate;
        StartTime = startTime;
        EndTime = endTime;
        this.pdfFile = pdfFile;
    }

    String Title;
    String Event;
    String Location;
    String Speaker;
    String EventDate;
    String StartTime;
    String EndTime;
    String pdfFile;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    /**
     * Dec18's adapter compares this exactly with "MANIT" to pick the place label, so surrounding
     * spaces or a different case fall through to showing the raw value.
     */
    public String getSpeaker() {
        return Speaker;
    }

    public void setSpeaker(String speaker) {
        Speaker = speaker;
    }

    public String getEventDate() {
        return EventDate;
    }

    public void setEventDate(String eventDate) {
        EventDate = eventDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    /**
     * Stored from the "pdfFile" key; none of the classes in these files read it.
     */
    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }
}
