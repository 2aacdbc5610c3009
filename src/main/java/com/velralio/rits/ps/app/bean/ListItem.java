package com.velralio.rits.ps.app.bean;

/**
 * A print job type with the user id and password of a locked job.
 */
public class ListItem {

    private String value;
    private String userId;
    private String password;

    public ListItem(String value, String userId, String password) {
        this.value = value;
        this.userId = userId;
        this.password = password;
    }

    public String getValue() {
        return value;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
