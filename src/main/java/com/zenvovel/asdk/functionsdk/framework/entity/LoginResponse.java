/*
 * Holds a single auth code field; this class declares no accessors.
 */
package com.zenvovel.asdk.functionsdk.framework.entity;

public class LoginResponse {
    private String auth_code;
}
