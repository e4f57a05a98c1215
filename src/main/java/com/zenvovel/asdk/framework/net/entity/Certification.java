/*
 * Holds the real name and ID number that are sent as the real_name and id_number fields of the
 * real-name request body.
 */
package com.zenvovel.asdk.framework.net.entity;

/**
 * Body of api/realNameAuth.
 */
public class Certification {

    // 真实姓名
    private String real_name;

    // 身份证号
    private String id_number;

    public Certification(String realName, String idNumber) {
        this.real_name = realName;
        this.id_number = idNumber;
    }
}
