/*
 * Holds the value/unit string pairs of one text so that a caller can colour each unit. It also
 * gives the offset where the first pair ends.
 */
package com.belririo.flat_smartbed.util.tool;

/**
 * Up to three value/unit pairs of one text; the units are the parts shown in another colour.
 */
public class TextItem2 {
    private String value;
    private String unit;
    private String value2;
    private String unit2;
    /**
     * The constructor does not take the third pair, so it stays empty. getValue3 and getUnit3 then
     * return "" rather than null.
     */
    private String value3 = "";
    private String unit3 = "";

    public TextItem2(String value, String unit, String value2, String unit2) {
        this.value = value;
        this.unit = unit;
        this.value2 = value2;
        this.unit2 = unit2;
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

    /**
     * This is the end of the first unit and the start of value2. With "12" and "kg" it is 4. value
     * and unit must be non-null.
     */
    public int getFirstLength() {
        return value.length() + unit.length();
    }
}
