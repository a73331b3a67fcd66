package com.norvalia.loginextapp.mile.loginextmodel;

/**
 * Holder for metric conversion rows: a unit name, its conversion factor and display precision.
 */
public class MetricConversionModel {

    /**
     * One conversion row, stored in the metric conversion table.
     */
    public static class DataBean {

        private String name;
        private double conversionFactor;
        private int precision;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getConversionFactor() {
            return conversionFactor;
        }

        public void setConversionFactor(double conversionFactor) {
            this.conversionFactor = conversionFactor;
        }

        public int getPrecision() {
            return precision;
        }

        public void setPrecision(int precision) {
            this.precision = precision;
        }
    }
}
