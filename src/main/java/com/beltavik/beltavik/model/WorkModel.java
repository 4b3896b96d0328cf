/*
 * Read-only row returned by the work endpoints. Gson fills it from same-named JSON keys, so counts
 * such as trueCaptcha arrive as text, and callers must parse them before doing arithmetic.
 */
package com.beltavik.beltavik.model;

public class WorkModel {
    private String userId;
    private String status;
    private String message;
    private String workLevel;
    private String trueCaptcha;
    private String falseCaptcha;
    private String totalCaptcha;
    private String response;

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getWorkLevel() {
        return workLevel;
    }

    public String getTrueCaptcha() {
        return trueCaptcha;
    }

    public String getFalseCaptcha() {
        return falseCaptcha;
    }

    public String getTotalCaptcha() {
        return totalCaptcha;
    }

    public String getResponse() {
        return response;
    }
}
