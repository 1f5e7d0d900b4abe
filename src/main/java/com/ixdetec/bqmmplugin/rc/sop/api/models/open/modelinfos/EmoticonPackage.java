/*
 * An immutable value for one package. The constructor sets all three fields once and the getters
 * only read them, so guid, name and cover never change after construction.
 */
package com.ixdetec.bqmmplugin.rc.sop.api.models.open.modelinfos;

/**
 * An emoticon package: its id, name and cover picture.
 */
public class EmoticonPackage {
    private final String guid;
    private final String name;
    private final String cover;

    public EmoticonPackage(String guid, String name, String cover) {
        this.guid = guid;
        this.name = name;
        this.cover = cover;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
