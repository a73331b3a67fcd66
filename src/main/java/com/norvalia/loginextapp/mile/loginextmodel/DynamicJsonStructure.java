package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * One field of a screen's structure (the framework "structure" answer): its label, how it is
 * shown (fieldType, and fieldName for an editable text), and whether it is shown and editable.
 * Read with Gson as the values of the header and card maps, whose order is the row order.
 */
public class DynamicJsonStructure {

    private String label;
    private String fieldType;
    private String fieldName;
    private boolean permission;
    private boolean editable;

    public String getLabel() {
        return label;
    }

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isPermission() {
        return permission;
    }

    public boolean isEditable() {
        return editable;
    }
}
