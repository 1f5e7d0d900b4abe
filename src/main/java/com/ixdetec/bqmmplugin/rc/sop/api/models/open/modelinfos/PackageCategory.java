/*
 * Groups packages under a category's guid and name. The list passed in is stored as given, so
 * changes the caller makes to it later show through getPackages.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

import java.util.List;

/**
 * A category of emoticon packages.
 */
public class PackageCategory {
    private final String guid;
    private final String name;
    private final List<EmoticonPackage> packages;

    public PackageCategory(String guid, String name, List<EmoticonPackage> packages) {
        this.guid = guid;
        this.name = name;
        this.packages = packages;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public List<EmoticonPackage> getPackages() {
        return packages;
    }
}
