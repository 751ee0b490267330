/*
 * Holds one agenda item's identifier, agenda text, PDF file reference and title as given to the
 * constructor, with getters only and no checks.
 */
package ixvomex.technologies.com.ctrg;

public class MultipaperModel {
    String Id, Agenda, pdfFile, Title;

    public MultipaperModel(String id, String agenda, String pdfFile, String title) {
        Id = id;
        Agenda = agenda;
        this.pdfFile = pdfFile;
        Title = title;
    }

    public String getId() {
        return Id;
    }

    public String getAgenda() {
        return Agenda;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public String getTitle() {
        return Title;
    }
}
