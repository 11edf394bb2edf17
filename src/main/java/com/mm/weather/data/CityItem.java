package com.mm.weather.data;

/** One city of the city list: its province and name. */
public class CityItem {
    private final String province, name;

    public CityItem(String province, String name) {
        this.province = province;
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public String getName() {
        return name;
    }
}
