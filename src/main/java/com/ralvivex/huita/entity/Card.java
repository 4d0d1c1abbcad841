/*
 * Holds the bank card form unchanged: the constructor takes all six values and the getters only
 * read them back, so a changed entry needs a new Card.
 */
package com.ralvivex.huita.entity;

/**
 * The bank card form as entered. area is the picked region and address the branch.
 */
public class Card {
    private String name;
    private String idNumber;
    private String cardNumber;
    private String bankName;
    private String area;
    private String address;

    /**
     * All six arguments are Strings, so swapping idNumber and cardNumber still compiles but stores
     * each in the other's field.
     */
    public Card(String name, String idNumber, String cardNumber, String bankName, String area, String address) {
        this.name = name;
        this.idNumber = idNumber;
        this.cardNumber = cardNumber;
        this.bankName = bankName;
        this.area = area;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
