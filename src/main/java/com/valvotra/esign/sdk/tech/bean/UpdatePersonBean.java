/*
 * Carries changes to a person account's name, organization, title and address, plus the inherited
 * email and mobile. There is no field for the id number or the area, so neither can be changed
 * through this bean.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 个人账户更新信息
 */
public class UpdatePersonBean extends UpdateAccountBean {

    private String name;

    private String organ;

    private String title;

    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
