/*
 * Holds one paper's nine string fields: identifier, code, theme, type, description, submission
 * detail, added date, agenda and PDF file. Each has a getter and a setter, so unlike the event
 * holder it can change after construction. Nothing is validated or converted; null and empty
 * values pass through as given.
 */
package ixvomex.technologies.com.ctrg;

public class PaperModel {
    String Id;
    String PaperCode;
    String Theme;
    String PaperType;
    String Description;
    String SubmissionDetail;
    String AddDate;
    String Agenda;
    String pdfFile;

    /**
     * Parameter order is fixed and every parameter is a String, so swapped arguments compile
     * silently; pdfFile comes last in this list even though its accessors come first.
     */
    public PaperModel(String id, String paperCode, String theme, String paperType, String description, String submissionDetail, String addDate, String agenda, String pdfFile) {
        Id = id;
        PaperCode = paperCode;
        Theme = theme;
        PaperType = paperType;
        Description = description;
        SubmissionDetail = submissionDetail;
        AddDate = addDate;
        Agenda = agenda;
        this.pdfFile = pdfFile;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    /**
     * Each setter overwrites its field in place, so any code holding this same object sees the new
     * value on its next get.
     */
    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPaperCode() {
        return PaperCode;
    }

    public void setPaperCode(String paperCode) {
        PaperCode = paperCode;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String theme) {
        Theme = theme;
    }

    public String getPaperType() {
        return PaperType;
    }

    public void setPaperType(String paperType) {
        PaperType = paperType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSubmissionDetail() {
        return SubmissionDetail;
    }

    public void setSubmissionDetail(String submissionDetail) {
        SubmissionDetail = submissionDetail;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAgenda() {
        return Agenda;
    }

    public void setAgenda(String agenda) {
        Agenda = agenda;
    }
}
