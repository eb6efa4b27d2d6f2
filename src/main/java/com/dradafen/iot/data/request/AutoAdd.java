/*
 * Holds one rule record as plain mutable data. Scalar settings sit on the outer object, next to
 * two lists of nested beans: one of condition entries and one of implement entries. Nothing here
 * checks the parts or links them to each other. Both lists are stored and returned by reference,
 * so a caller that changes a list it passed in or got back also changes this object. Only the
 * default constructor exists, so every int starts at 0 and every String and list starts at null
 * until a setter runs.
 */
package com.dradafen.iot.data.request;

import java.util.List;

public class AutoAdd {

    /**
     * andOrRun, supportHomePage and type are plain ints with no named constants or range check
     * here. Any int is accepted, and 0 is what an unset field reads.
     */
    private int andOrRun;
    private int id;
    private String name;
    private int supportHomePage;
    private int type;
    private String wisdomIcon;
    private int wisdomId;
    /**
     * This list stays null until its setter runs, and getWisdomConditionDTOList returns that same
     * reference. No empty list is ever supplied in its place, so code that iterates it must handle
     * null.
     */
    private List<WisdomConditionDTOListBean> wisdomConditionDTOList;
    private List<WisdomImplementDTOListBean> wisdomImplementDTOList;

    public int getAndOrRun() { return andOrRun; }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getSupportHomePage() {
        return supportHomePage;
    }

    public int getType() { return type; }

    public List<WisdomConditionDTOListBean> getWisdomConditionDTOList() { return wisdomConditionDTOList; }

    public String getWisdomIcon() { return wisdomIcon; }

    public int getWisdomId() { return wisdomId; }

    public List<WisdomImplementDTOListBean> getWisdomImplementDTOList() { return wisdomImplementDTOList; }

    public void setAndOrRun(int andOrRun) { this.andOrRun = andOrRun; }

    public void setId(int id) { this.id = id; }

    public void setName(String name) { this.name = name; }

    public void setSupportHomePage(int supportHomePage) {
        this.supportHomePage = supportHomePage;
    }

    public void setType(int type) { this.type = type; }

    public void setWisdomConditionDTOList(List<WisdomConditionDTOListBean> wisdomConditionDTOList) { this.wisdomConditionDTOList = wisdomConditionDTOList; }

    public void setWisdomIcon(String wisdomIcon) { this.wisdomIcon = wisdomIcon; }

    public void setWisdomId(int wisdomId) { this.wisdomId = wisdomId; }

    public void setWisdomImplementDTOList(List<WisdomImplementDTOListBean> wisdomImplementDTOList) { this.wisdomImplementDTOList = wisdomImplementDTOList; }

    /**
     * One condition entry, with no link back to the enclosing AutoAdd, so it can be built and
     * filled on its own before it is placed in the condition list. Its id is separate from the
     * outer id and wisdomId fields.
     */
    public static class WisdomConditionDTOListBean {

        private String appointment;
        private String conditionName;
        private int conditionType;
        private String conditionValue;
        private int id;

        public String getAppointment() { return appointment; }

        public String getConditionName() { return conditionName; }

        public int getConditionType() { return conditionType; }

        public String getConditionValue() { return conditionValue; }

        public int getId() { return id; }

        public void setAppointment(String appointment) { this.appointment = appointment; }

        public void setConditionName(String conditionName) { this.conditionName = conditionName; }

        public void setConditionType(int conditionType) { this.conditionType = conditionType; }

        public void setConditionValue(String conditionValue) { this.conditionValue = conditionValue; }

        public void setId(int id) { this.id = id; }
    }

    /**
     * One implement entry, built the same way as a condition entry: default constructor, with all
     * ints at 0 and Strings at null until set.
     */
    public static class WisdomImplementDTOListBean {

        private int id;
        private String implementName;
        private int implementType;
        private String implementValue;

        public int getId() { return id; }

        public String getImplementName() { return implementName; }

        public int getImplementType() { return implementType; }

        public String getImplementValue() { return implementValue; }

        public void setId(int id) { this.id = id; }

        public void setImplementName(String implementName) { this.implementName = implementName; }

        public void setImplementType(int implementType) { this.implementType = implementType; }

        public void setImplementValue(String implementValue) { this.implementValue = implementValue; }
    }
}
