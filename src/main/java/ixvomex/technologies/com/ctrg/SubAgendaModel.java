/*
 * Holds the ten text fields of one sub-agenda item as parsed from the server, with a getter and a
 * setter for each. SubAgendaActivity creates one instance per JSON entry and reads it back both
 * when binding a list row and when filling the detail intent. Values are stored exactly as given,
 * with no checks, so a null passed in is kept.
 */
package ixvomex.technologies.com.ctrg;

public class SubAgendaModel {

    /**
     * Package-visible, so other classes in this package can read or write these fields without the
     * accessors.
     */
    String Id,Title,Agenda,Location,Speaker,StartTime,EndTime,pdfFile,topic,chairperson;

    public SubAgendaModel(String id, String title, String agenda, String location, String speaker, String startTime, String endTime, String pdfFile, String topic, String chairperson) {
        Id = id;
        Title = title;
        Agenda = agenda;
        Location = location;
        Speaker = speaker;
        StartTime = startTime;
        EndTime = endTime;
        this.pdfFile = pdfFile;
        this.topic = topic;
        this.chairperson = chairperson;
    }

    public String getChairperson() {
        return chairperson;
    }

    public void setChairperson(String chairperson) {
        this.chairperson = chairperson;
    }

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

    public String getAgenda() {
        return Agenda;
    }

    public void setAgenda(String agenda) {
        Agenda = agenda;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getSpeaker() {
        return Speaker;
    }

    public void setSpeaker(String speaker) {
        Speaker = speaker;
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

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
