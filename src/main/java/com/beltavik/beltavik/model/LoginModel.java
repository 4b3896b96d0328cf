/*
 * Read-only holder for one row of the login answer. Gson fills the fields by reflection from JSON
 * keys spelled exactly like them, and a key missing from the answer leaves its field null.
 */
package com.beltavik.beltavik.model;

public class LoginModel {
    private String userId;
    private String emailId;
    private String password;
    private String name;
    private String loginStatus;
    private String plan;
    private String mobile;
    private String status;

    public String getUserId() {
        return userId;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getPlan() {
        return plan;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }
}
