/*
 * Plain holder for a phone number, a token and a registration flag.
 */
package com.belririo.flat_smartbed.model;

public class VerCode {
    public String phone;
    public String token;
    public boolean is_register;
}
