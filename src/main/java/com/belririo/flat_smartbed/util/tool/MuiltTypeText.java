/*
 * Holds four value/unit string pairs that, set one after another as value, unit, value2, unit2,
 * value3, unit3, value4, unit4, make up one text, and gives the end offset of each part in that
 * text. Callers take these offsets as span boundaries, for example to give the units their own
 * colour.
 */
package com.belririo.flat_smartbed.util.tool;

/**
 * Four value/unit pairs of one text and the offsets of each part.
 */
public class MuiltTypeText {
    /**
     * Each of the eight strings must be non-null, because the length getters below call length()
     * on them.
     */
    private String value, unit, value2, unit2, value3, unit3, value4, unit4;

    public MuiltTypeText(String value, String unit, String value2, String unit2,
                         String value3, String unit3, String value4, String unit4) {
        this.value = value;
        this.unit = unit;
        this.value2 = value2;
        this.unit2 = unit2;
        this.value3 = value3;
        this.unit3 = unit3;
        this.value4 = value4;
        this.unit4 = unit4;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue2() {
        return value2;
    }

    public String getUnit2() {
        return unit2;
    }

    public String getValue3() {
        return value3;
    }

    public String getUnit3() {
        return unit3;
    }

    public String getValue4() {
        return value4;
    }

    public String getUnit4() {
        return unit4;
    }

    /**
     * Each valueNLength is the length of that value alone. A span can cover a value as the range
     * from the start of its pair to that start plus this length.
     */
    public int getValueLength() {
        return value.length();
    }

    public int getValue2Length() {
        return value2.length();
    }

    public int getValue3Length() {
        return value3.length();
    }

    public int getValue4Length() {
        return value4.length();
    }

    /**
     * This is the end of the first unit, which is also where value2 starts. With "7" and "h" it is
     * 2.
     */
    public int getFirstLength() {
        return value.length() + unit.length();
    }

    /**
     * This builds on getFirstLength. With "7","h" then "30","min" it is 2 + 2 + 3 = 7, which is
     * where value3 begins.
     */
    public int getFirstAndSecondLength() {
        return getFirstLength() + value2.length() + unit2.length();
    }

    public int getFrontThreeLength() {
        return getFirstAndSecondLength() + value3.length() + unit3.length();
    }

    /**
     * This is the length of the whole eight-part text and so the end offset of unit4.
     */
    public int getAllLength() {
        return getFrontThreeLength() + value4.length() + unit4.length();
    }
}
