/*
 * Holds one event's thirteen string fields, set once through the constructor and read back through
 * getters, with no setters, parsing or checks, so whatever text is passed in, null included, comes
 * back unchanged.
 */
package ixvomex.technologies.com.ctrg;

public class EventModel {
    /**
     * Fields are package-private, so code in this package can still assign them directly.
     */
    String Id, EventName, EventStartDate, EventEndDate, Address, Logo, Description, city, State, country, zipcode, EventStartTime, EventEndTime;

    /**
     * All thirteen parameters are Strings, so two swapped arguments still compile; callers must
     * keep this exact order, with the two dates before the address and the two times last.
     */
    public EventModel(String id, String eventName, String eventStartDate, String eventEndDate, String address, String logo, String description, String city, String state, String country, String zipcode, String eventStartTime, String eventEndTime) {
        Id = id;
        EventName = eventName;
        EventStartDate = eventStartDate;
        EventEndDate = eventEndDate;
        Address = address;
        Logo = logo;
        Description = description;
        this.city = city;
        State = state;
        this.country = country;
        this.zipcode = zipcode;
        EventStartTime = eventStartTime;
        EventEndTime = eventEndTime;
    }

    public String getId() {
        return Id;
    }

    public String getEventName() {
        return EventName;
    }

    public String getEventStartDate() {
        return EventStartDate;
    }

    public String getEventEndDate() {
        return EventEndDate;
    }

    public String getAddress() {
        return Address;
    }

    public String getLogo() {
        return Logo;
    }

    public String getDescription() {
        return Description;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return State;
    }

    public String getCountry() {
        return country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getEventStartTime() {
        return EventStartTime;
    }

    public String getEventEndTime() {
        return EventEndTime;
    }
}
