/*
 * Holds eight text values behind plain getters and setters with no checks or derived values;
 * unlike several classes in this package, it does not implement Serializable.
 */
package com.ALVERIA.Info;

public class My_dp_info {
    String slev;
    String visitN;
    String monthN;
    /**
     * countM and monthM, like visitN and monthN, are kept as text, and nothing here ties one to
     * another or parses any of them as a number.
     */
    String countM;
    String monthM;
    String sname;
    String slogourl;
    String astate;

    public String getAstate() {
        return astate;
    }

    public void setAstate(String astate) {
        this.astate = astate;
    }

    public String getVisitN() {
        return visitN;
    }

    public void setVisitN(String visitN) {
        this.visitN = visitN;
    }

    public String getMonthN() {
        return monthN;
    }

    public void setMonthN(String monthN) {
        this.monthN = monthN;
    }

    public String getCountM() {
        return countM;
    }

    public void setCountM(String countM) {
        this.countM = countM;
    }

    public String getMonthM() {
        return monthM;
    }

    public void setMonthM(String monthM) {
        this.monthM = monthM;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSlogourl() {
        return slogourl;
    }

    public void setSlogourl(String slogourl) {
        this.slogourl = slogourl;
    }

    public String getSlev() {
        return slev;
    }

    public void setSlev(String slev) {
        this.slev = slev;
    }
}
