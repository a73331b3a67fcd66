package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * One translated label: a label key and its display value, as stored in the labels table.
 */
public class LabelsModel {

    private String labelKey;
    private String labelValue;

    public LabelsModel() {
    }

    public LabelsModel(String labelKey, String labelValue) {
        this.labelKey = labelKey;
        this.labelValue = labelValue;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }
}
