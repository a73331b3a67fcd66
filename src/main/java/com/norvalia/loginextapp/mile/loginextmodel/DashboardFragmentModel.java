/*
 * Nested data model for dashboard tiles: the outer class holds a list of MileBean entries. Each
 * MileBean carries a name, a message, an int percentage, two five-count breakdowns and several
 * loosely typed extras. GraphDataBean and LinkedGraphDataBean store the same five counts under
 * different field spellings but expose identically named accessors, so the same method calls read
 * either breakdown. Nothing here computes or checks values: the counts are not checked against
 * totalOrders, and percentage is not limited to 0..100. A fresh bean holds 0 in its ints and null
 * everywhere else.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import java.util.List;

public class DashboardFragmentModel
{
    /**
     * Null until setMile is called; the list reference is stored and returned as given, so changes
     * made to it elsewhere show up through getMile.
     */
    private List<MileBean> mile;
    public List<MileBean> getMile() {
        return mile;
    }

    public void setMile(List<MileBean> mile) {
        this.mile = mile;
    }

    public static class MileBean {
        private String name;
        private String message;
        /**
         * Because percentage is an int, it cannot hold a fraction; a value such as 12.5 must be
         * rounded before setPercentage, which does no range check.
         */
        private int percentage;
        /**
         * graph_data and linked_graph_data are separate beans, and either may be null until it is
         * set, so callers must null-check before reading counts.
         */
        private GraphDataBean graph_data;
        private LinkedGraphDataBean linked_graph_data;

        /**
         * totalOrders is a plain int; nothing ties it to the sum of either breakdown's five
         * counts.
         */
        private int totalOrders;
        /**
         * These Object fields, like graph_percentage_data and the location and delivery medium
         * fields below, can hold any type. Their getters return them untyped, so readers must test
         * with instanceof before casting.
         */
        private Object todayOrders;
        private Object percentageOrders;
        private Object nonDispatcheOrders;
        private Object graph_percentage_data;

        /**
         * latitude and longitude are Object rather than double, so a missing coordinate stays null
         * instead of reading as 0.
         */
        private Object latitude;
        private Object longitude;
        private Object deliveryMediumGraphDTO;

        public int getTotalOrders() {
            return totalOrders;
        }

        public void setTotalOrders(int totalOrders) {
            this.totalOrders = totalOrders;
        }

        public Object getTodayOrders() {
            return todayOrders;
        }

        public void setTodayOrders(Object todayOrders) {
            this.todayOrders = todayOrders;
        }

        public Object getPercentageOrders() {
            return percentageOrders;
        }

        public void setPercentageOrders(Object percentageOrders) {
            this.percentageOrders = percentageOrders;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Object getNonDispatcheOrders() {
            return nonDispatcheOrders;
        }

        public void setNonDispatcheOrders(Object nonDispatcheOrders) {
            this.nonDispatcheOrders = nonDispatcheOrders;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        public GraphDataBean getGraph_data() {
            return graph_data;
        }

        public void setGraph_data(GraphDataBean graph_data) {
            this.graph_data = graph_data;
        }

        public LinkedGraphDataBean getLinked_graph_data() {
            return linked_graph_data;
        }

        public void setLinked_graph_data(LinkedGraphDataBean linked_graph_data) {
            this.linked_graph_data = linked_graph_data;
        }

        public Object getGraph_percentage_data() {
            return graph_percentage_data;
        }

        public void setGraph_percentage_data(Object graph_percentage_data) {
            this.graph_percentage_data = graph_percentage_data;
        }

        public Object getLatitude() {
            return latitude;
        }

        public void setLatitude(Object latitude) {
            this.latitude = latitude;
        }

        public Object getLongitude() {
            return longitude;
        }

        public void setLongitude(Object longitude) {
            this.longitude = longitude;
        }

        public Object getDeliveryMediumGraphDTO() {
            return deliveryMediumGraphDTO;
        }

        public void setDeliveryMediumGraphDTO(Object deliveryMediumGraphDTO) {
            this.deliveryMediumGraphDTO = deliveryMediumGraphDTO;
        }

        /**
         * Five int counts whose field names use underscores and mixed case, such as
         * Not_Dispatched; the accessor names use the same spelling.
         */
        public static class GraphDataBean {
            private int Not_Dispatched;
            private int Intransit;
            private int Completed;
            private int Not_Completed;
            private int Cancelled;

            public int getNot_Dispatched() {
                return Not_Dispatched;
            }

            public void setNot_Dispatched(int Not_Dispatched) {
                this.Not_Dispatched = Not_Dispatched;
            }

            public int getIntransit() {
                return Intransit;
            }

            public void setIntransit(int Intransit) {
                this.Intransit = Intransit;
            }

            public int getCompleted() {
                return Completed;
            }

            public void setCompleted(int Completed) {
                this.Completed = Completed;
            }

            public int getNot_Completed() {
                return Not_Completed;
            }

            public void setNot_Completed(int Not_Completed) {
                this.Not_Completed = Not_Completed;
            }

            public int getCancelled() {
                return Cancelled;
            }

            public void setCancelled(int Cancelled) {
                this.Cancelled = Cancelled;
            }
        }

        /**
         * Holds the same five counts as GraphDataBean, but its fields are upper case without
         * underscores (for example NOTDISPATCHED), while its getters and setters keep
         * GraphDataBean's names, such as getNot_Dispatched. Code that works by field name sees the
         * upper-case spelling, and code that calls the methods sees GraphDataBean's spelling.
         */
        public static class LinkedGraphDataBean {
            private int NOTDISPATCHED;
            private int INTRANSIT;
            private int COMPLETED;
            private int NOTCOMPLETED;
            private int CANCELLED;

            /**
             * Returns NOTDISPATCHED even though the method is spelled Not_Dispatched; the other
             * four accessor pairs follow the same mapping.
             */
            public int getNot_Dispatched() {
                return NOTDISPATCHED;
            }

            public void setNot_Dispatched(int NOTDISPATCHED) {
                this.NOTDISPATCHED = NOTDISPATCHED;
            }

            public int getIntransit() {
                return INTRANSIT;
            }

            public void setIntransit(int INTRANSIT) {
                this.INTRANSIT = INTRANSIT;
            }

            public int getCompleted() {
                return COMPLETED;
            }

            public void setCompleted(int COMPLETED) {
                this.COMPLETED = COMPLETED;
            }

            public int getNot_Completed() {
                return NOTCOMPLETED;
            }

            public void setNot_Completed(int NOTCOMPLETED) {
                this.NOTCOMPLETED = NOTCOMPLETED;
            }

            public int getCancelled() {
                return CANCELLED;
            }

            public void setCancelled(int CANCELLED) {
                this.CANCELLED = CANCELLED;
            }
        }
    }
}
