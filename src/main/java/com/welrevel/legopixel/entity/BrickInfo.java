package com.welrevel.legopixel.entity;

/**
 * One brick colour of a conversion: its palette name, how many blocks take it and its value.
 */
public class BrickInfo {
    private String name;
    private int amount;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
