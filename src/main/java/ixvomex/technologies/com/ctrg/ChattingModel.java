/*
 * Holds one chat message taken from the conversation JSON: message, sender and parent ids,
 * subject, text, expiry and an image flag, all stored as strings. ChattingActivity builds one for
 * each array element, and its adapter reads the sender id and text to choose and fill a bubble.
 * The setters just overwrite fields.
 */
package ixvomex.technologies.com.ctrg;

public class ChattingModel {
    String MessageId;
    String SenderId;
    String Subject;
    String Message;
    String ParantMessageId;

    /**
     * Parameters are positional and all strings; ChattingActivity passes them in exactly this
     * order, so swapping two would silently mislabel fields.
     */
    public ChattingModel(String messageId, String senderId, String subject, String message, String parantMessageId, String expiryDate, String lsImg) {
        MessageId = messageId;
        SenderId = senderId;
        Subject = subject;
        Message = message;
        ParantMessageId = parantMessageId;
        ExpiryDate = expiryDate;
        this.lsImg = lsImg;
    }

    /**
     * These two fields are declared after the constructor but are still assigned by it, because
     * field order has no effect on that.
     */
    String ExpiryDate;
    String lsImg;
    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getSenderId() {
        return SenderId;
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getParantMessageId() {
        return ParantMessageId;
    }

    public void setParantMessageId(String parantMessageId) {
        ParantMessageId = parantMessageId;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getLsImg() {
        return lsImg;
    }

    public void setLsImg(String lsImg) {
        this.lsImg = lsImg;
    }

}
