/*
 * Holds one announcement record as eight strings, filled by the constructor from the matching JSON
 * keys in NotificationActivity and read back by its adapter through the getters.
 */
package ixvomex.technologies.com.ctrg;

/**
 * Fields are package-private, so code in this package can read or overwrite them without the
 * setters; neither the constructor nor the setters check for null, yet the adapter calls trim() on
 * the title, date, event and description.
 */
public class NotificationModel {
    String Id;
    String Title;
    String Description;
    String RecipientsType;
    String SendOption;
    String Status;
    String AddDate;
    String Event;

    /**
     * Arguments must be passed in this order; because all are strings, swapping two still
     * compiles, and swapping addDate and event, for example, would show each in the other's view.
     */
    public NotificationModel(String id, String title, String description, String recipientsType, String sendOption, String status, String addDate, String event) {
        this.Id = id;
        this.Title = title;
        this.Description = description;
        this.RecipientsType = recipientsType;
        this.SendOption = sendOption;
        this.Status = status;
        this.AddDate = addDate;
        this.Event = event;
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRecipientsType() {
        return RecipientsType;
    }

    public void setRecipientsType(String recipientsType) {
        RecipientsType = recipientsType;
    }

    public String getSendOption() {
        return SendOption;
    }

    public void setSendOption(String sendOption) {
        SendOption = sendOption;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }
}
