/*
 * One node of the region tree. Gson builds sons recursively, and a node whose reply has no sons
 * key keeps null sons.
 */
package com.ralvivex.huita.entity;

import java.util.List;

/**
 * A province, city or district; sons holds the next level down.
 */
public class Region {
    private String region_id;
    private String region_name;
    private List<Region> sons;

    public String getRegion_name() {
        return region_name;
    }

    public List<Region> getSons() {
        return sons;
    }
}
