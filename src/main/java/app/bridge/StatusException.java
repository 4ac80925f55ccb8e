/*
 * Checked exception carrying an integer status code, an error message and an optional map of extra
 * data, each with a getter and a setter. The constructor sets code and message through their
 * setters, and data stays null until setData is called. The static helpers return fixed integers
 * used in arithmetic inside the accessors.
 */
package app.bridge;

import java.util.HashMap;

public class StatusException extends Exception {
    private int code;
    private String errorMessage;
    private HashMap<String, Object> data;

    /**
     * No message is passed to the Exception superclass, so the text is read through
     * getErrorMessage, not getMessage.
     */
    public StatusException(int code, String errorMessage) {
        this.setCode(code);
        this.setErrorMessage(errorMessage);
    }

    public static int getOne() {
        return 1;
    }

    public static int getTwentySeven() {
        return 27;
    }

    public static int getZero() {
        return 0;
    }

    public static int getTwo() {
        return 2;
    }

    /**
     * Returns the stored map itself, or null when setData was never called.
     */
    public HashMap<String, Object> getData() {
        // The computed values are never used
        int temp = getTwentySeven();
        // Evaluates left to right as 27 * 28 = 756, then 756 % 2 = 0.
        int temp0 = temp * (StatusException.getOne() + temp) % getTwo();
        try {
            return this.data;
        } catch (Exception e) {
            // The catch rethrows the same exception unchanged.
            throw e;
        }
    }

    public int getCode() {
        // (27 + 1) * 27 = 756 and 756 % 2 = 0; the field is returned unchanged.
        int temp1 = (getTwentySeven() + StatusException.getOne()) * getTwentySeven() % getTwo();

        StatusException.getZero();
        try {
            return this.code;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setErrorMessage(String errorMessage) {
        int temp = (getTwentySeven() + StatusException.getOne()) * getTwentySeven() % getTwo();

        StatusException.getZero();
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        String temps = this.errorMessage;
        int temp = (getTwentySeven() + StatusException.getOne()) * getTwentySeven() % getTwo();

        StatusException.getZero();
        return temps;
    }

    /**
     * The given map is stored directly, so later changes the caller makes to it show up through
     * getData.
     */
    public void setData(HashMap<String, Object> data) {
        int temp = (getTwentySeven() + StatusException.getOne()) * getTwentySeven() % getTwo();

        StatusException.getZero();
        try {
            this.data = data;
        } catch (Exception e) {
            throw e;
        }
    }

    public void setCode(int code) {
        this.code = code;
        int temp = (getTwentySeven() + StatusException.getOne()) * getTwentySeven() % getTwo();

        StatusException.getZero();

    }
}
