/*
 * Holds one city, state and code, set once in the constructor and read only through getters; the
 * adapter's search matches text against these three values.
 */
package com.welmetro.STDCodes;

/** One row of the list: a city, its state and its STD code (without the trunk 0). */
public class populatedata {

    private String city;
    private String state;
    private String code;

    public populatedata(String city, String state, String code) {
        this.city = city;
        this.state = state;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }
}
