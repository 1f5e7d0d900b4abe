package cn.rongcloud.im.bean;

import java.util.List;

/**
 * The signed-in user: name, role, department, and the areas they cover (each a list of names).
 */
public class RsMyInfo {
    private String name;
    private String role;
    private String department;
    private List<List<String>> areaName;

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getDepartment() {
        return department;
    }

    public List<List<String>> getAreaName() {
        return areaName;
    }
}
