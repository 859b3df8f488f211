/*
 * Models one stored error log entry, made of an error message and a timestamp in seconds, kept as
 * a JSON file through ErrorLogStorage. A report is either rebuilt by reading an existing file or
 * created from a new message, which also sets its file name. save writes only reports that have
 * both fields, and deleteFile removes the file by that same name.
 */
package com.facebook.internal.logging.model;

import java.io.File;

import com.facebook.internal.logging.ErrorLogStorage;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport {
    private String fileName;
    private String errorMessage;
    private Long timestamp;

    public ErrorReport(File file) {
        this.fileName = file.getName();
        JSONObject json = ErrorLogStorage.readFile(this.fileName, true);
        // If the file can't be read, both fields stay null and isValid is false; otherwise a
        // missing timestamp becomes 0 and is never null.
        if (json != null) {
            this.timestamp = json.optLong("timestamp", 0);
            this.errorMessage = json.optString("error_message", null);
        }
    }

    public ErrorReport(String errorMessage) {
        this.timestamp = System.currentTimeMillis() / 1000L;
        this.errorMessage = errorMessage;
        // The name comes from the seconds value, so a timestamp of 1000 gives error_log_1000.json,
        // and two reports made in the same second get the same file name.
        this.fileName = "error_log_" + this.timestamp + ".json";
    }

    // Orders newer reports first; reports without a timestamp come first.
    public int compareByTimestamp(ErrorReport errorReport) {
        if (this.timestamp == null) {
            return -1;
        }
        if (errorReport.timestamp == null) {
            return 1;
        }
        return errorReport.timestamp.compareTo(this.timestamp);
    }

    public void deleteFile() {
        ErrorLogStorage.deleteFile(this.fileName);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (this.timestamp != null) {
                json.put("timestamp", this.timestamp);
            }
            json.put("error_message", this.errorMessage);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    public boolean isValid() {
        return this.errorMessage != null && this.timestamp != null;
    }

    public void save() {
        if (isValid()) {
            ErrorLogStorage.writeFile(this.fileName, toString());
        }
    }

    @Override
    public String toString() {
        JSONObject json = toJson();
        return json == null ? null : json.toString();
    }
}
