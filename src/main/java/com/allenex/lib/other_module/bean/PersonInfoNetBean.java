/*
 * Holds the name, ID card number and mobile number from the personal-info response, with a getter
 * and setter for each field.
 */
package com.allenex.lib.other_module.bean;

public class PersonInfoNetBean {
    private String name;
    private String idCard;
    private String mobile;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
