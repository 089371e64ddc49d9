/*
 * Holds what a person account is created from: name, id number, organization, title, address and
 * an area code, plus the inherited email and mobile.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 个人账户信息
 */
public class PersonBean extends AccountBean {

    private String name;

    /**
     * Kept as a String, so leading zeros in an id number are not lost.
     */
    private String idNo;

    private String organ;

    private String title;

    private String address;

    /**
     * Code of the person's area, as LegalAreaType numbers it (0 mainland).
     */
    private int personArea;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 when the area was never set, the mainland code in the field's own terms.
     */
    public int getPersonArea() {
        return personArea;
    }

    public void setPersonArea(int personArea) {
        this.personArea = personArea;
    }
}
